/*
 * Maps each overlay dialog answer to a granted or denied outcome, one result per event. Only a
 * refusal is sent to analytics; a grant passes through with no tracking.
 */
package app.permission

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OverlayDialogResultProcessor(
    private val analyticsManager: AnalyticsHub,
) : ObservableTransformer<
        PermissionEvent.OverlayPermissionEvent.OverlayDialogResultEvent,
        KeyPermissionResult,
        > {

    private fun mapDialogResult(
        event: PermissionEvent.OverlayPermissionEvent.OverlayDialogResultEvent,
    ): KeyPermissionResult =
        if (event.permitted) {
            // No analytics call happens on this path.
            KeyPermissionResult.OverlayPermissionOutcome.OverlayDialogOutcome.OverlayDialogGranted
        } else {
            // Uses the same event name and properties as the denial path of
            // OverlayRequestResultProcessor.
            analyticsManager.trackEvent(
                "Allow permission cancelled",
                mapOf(
                    "Event category" to "Permission",
                    "Event source" to "Keyboard",
                    "Permission name" to "Display over other apps",
                ),
            )
            KeyPermissionResult.OverlayPermissionOutcome.OverlayDialogOutcome.OverlayDialogDenied
        }

    /**
     * trackEvent runs inside map, so it fires once for each denied event delivered, and again for
     * any resubscription.
     */
    override fun apply(upstream: Observable<PermissionEvent.OverlayPermissionEvent.OverlayDialogResultEvent>): ObservableSource<KeyPermissionResult> =
        upstream.map { event ->
            mapDialogResult(event)
        }
}
