/*
 * Turns each contact permission result into granted or denied and sends a matching analytics event
 * in both cases. The decision rests only on the isGranted flag of the reported status, not on a
 * fresh permission query.
 */
package app.permission

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class ReadContactResultProcessor(
    private val analyticsManager: AnalyticsHub,
) : ObservableTransformer<
        PermissionEvent.ReadContactPermissionEvent.ReadContactResultEvent,
        KeyPermissionResult,
        > {

    /**
     * Example: a status with isGranted true logs a succeeded event for Read contact and yields
     * ReadContactGranted.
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
            // Uses the same cancellation event name as the overlay permission; only the permission
            // name tells the two apart.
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

    /**
     * One result per event. Analytics fire inside map, once for each event delivered.
     */
    override fun apply(upstream: Observable<PermissionEvent.ReadContactPermissionEvent.ReadContactResultEvent>): ObservableSource<KeyPermissionResult> =
        upstream.map { event ->
            mapReadContactResult(event)
        }
}
