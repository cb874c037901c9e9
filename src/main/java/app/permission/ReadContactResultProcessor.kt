package app.permission

import analytics3.AnalyticsHub
import qm.k_2
import qm.p_2
import qm.q_2

class ReadContactResultProcessor(
    private val analyticsManager: AnalyticsHub,
) : q_2<
        PermissionEvent.ReadContactPermissionEvent.ReadContactResultEvent,
        KeyPermissionResult,
        > {

    /**
     * Every result logs exactly one analytics event before mapping. The properties match the
     * overlay ones except the permission name, so reports can be split by it.
     */
    private fun mapReadContactResult(
        event: PermissionEvent.ReadContactPermissionEvent.ReadContactResultEvent,
    ): KeyPermissionResult =
        if (event.result.isGranted) {
            analyticsManager.trackEvent(
                "Allow permission succeeded",
                mapOf(
                    "Event category" to "Permission",
                    "Event source" to "Keyboard",
                    "Permission name" to "Read contact",
                ),
            )
            KeyPermissionResult.ReadContactPermission.ReadContactRequestOutcome.ReadContactGranted
        } else {
            analyticsManager.trackEvent(
                "Allow permission cancelled",
                mapOf(
                    "Event category" to "Permission",
                    "Event source" to "Keyboard",
                    "Permission name" to "Read contact",
                ),
            )
            KeyPermissionResult.ReadContactPermission.ReadContactRequestOutcome.ReadContactDenied
        }

    override fun a(upstream: k_2<PermissionEvent.ReadContactPermissionEvent.ReadContactResultEvent>): p_2<KeyPermissionResult> =
        upstream.map { event ->
            mapReadContactResult(event)
        }
}
