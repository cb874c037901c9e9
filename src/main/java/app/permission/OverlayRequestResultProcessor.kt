/*
 * Handles the return from the overlay permission request. Each event becomes granted or denied,
 * and an analytics event for success or cancellation is sent either way. The outcome comes from
 * the live permission state, not from the returned activity result.
 */
package app.permission

import analytics3.AnalyticsHub
import android.content.Context
import app.keyboard.util.KeyboardUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OverlayRequestResultProcessor(
    private val context: Context,
    private val keyboardUtils: KeyboardUtils,
    private val analyticsManager: AnalyticsHub,
) : ObservableTransformer<
        PermissionEvent.OverlayPermissionEvent.OverlayRequestResultEvent,
        KeyPermissionResult,
        > {

    private fun mapRequestResult(
        event: PermissionEvent.OverlayPermissionEvent.OverlayRequestResultEvent,
    ): KeyPermissionResult {
        // The ActivityResult in the event is never read. Permission is queried through
        // keyboardUtils at mapping time, so a granted permission counts as granted whatever result
        // code came back.
        return if (keyboardUtils.canDrawOverlays(context)) {
            // Same properties as the contact-permission success event, except for the permission
            // name.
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
            // Matches the name and properties that OverlayDialogResultProcessor sends when the
            // dialog is refused.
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

    override fun apply(upstream: Observable<PermissionEvent.OverlayPermissionEvent.OverlayRequestResultEvent>): ObservableSource<KeyPermissionResult> =
        upstream.map { event ->
            mapRequestResult(event)
        }
}
