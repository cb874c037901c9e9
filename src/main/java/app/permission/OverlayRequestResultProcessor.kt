package app.permission

import analytics3.AnalyticsHub
import android.content.Context
import app.keyboard.util.KeyboardUtils
import qm.k_2
import qm.p_2
import qm.q_2

class OverlayRequestResultProcessor(
    private val context: Context,
    private val keyboardUtils: KeyboardUtils,
    private val analyticsManager: AnalyticsHub,
) : q_2<
        PermissionEvent.OverlayPermissionEvent.OverlayRequestResultEvent,
        KeyPermissionResult,
        > {

    /**
     * The outcome depends only on the canDrawOverlays check made while mapping; the event's
     * ActivityResult is not read. Both success and cancellation are logged, unlike the dialog
     * path.
     */
    private fun mapRequestResult(
        event: PermissionEvent.OverlayPermissionEvent.OverlayRequestResultEvent,
    ): KeyPermissionResult {
        return if (keyboardUtils.canDrawOverlays(context)) {
            // Only the event name differs between the two branches; the properties match the
            // dialog processor's.
            analyticsManager.trackEvent(
                "Allow permission succeeded",
                mapOf(
                    "Event category" to "Permission",
                    "Event source" to "Keyboard",
                    "Permission name" to "Display over other apps",
                ),
            )
            KeyPermissionResult.OverlayPermissionOutcome.OverlayRequestResultOutcome.OverlayRequestGranted
        } else {
            analyticsManager.trackEvent(
                "Allow permission cancelled",
                mapOf(
                    "Event category" to "Permission",
                    "Event source" to "Keyboard",
                    "Permission name" to "Display over other apps",
                ),
            )
            KeyPermissionResult.OverlayPermissionOutcome.OverlayRequestResultOutcome.OverlayRequestDenied
        }
    }

    override fun a(upstream: k_2<PermissionEvent.OverlayPermissionEvent.OverlayRequestResultEvent>): p_2<KeyPermissionResult> =
        upstream.map { event ->
            mapRequestResult(event)
        }
}
