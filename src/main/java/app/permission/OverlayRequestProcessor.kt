/*
 * Decides how to ask for the overlay permission based on the Android version. Each request event
 * is mapped to exactly one outcome.
 */
package app.permission

import android.os.Build
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OverlayRequestProcessor : ObservableTransformer<
        PermissionEvent.OverlayPermissionEvent.OverlayRequestEvent,
        KeyPermissionResult,
        > {

    /**
     * Ignores the event's contents; the answer depends only on the device SDK. Example: API 29 (Q)
     * gives OverlaySettingsDirect, and API 30 gives OverlayDialogRequired.
     */
    private fun mapOverlayRequest(
        event: PermissionEvent.OverlayPermissionEvent.OverlayRequestEvent,
    ): KeyPermissionResult =
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            KeyPermissionResult.OverlayPermissionOutcome.OverlayRequestOutcome.OverlayDialogRequired
        } else {
            KeyPermissionResult.OverlayPermissionOutcome.OverlayRequestOutcome.OverlaySettingsDirect
        }

    override fun apply(upstream: Observable<PermissionEvent.OverlayPermissionEvent.OverlayRequestEvent>): ObservableSource<KeyPermissionResult> =
        upstream.map { event ->
            mapOverlayRequest(event)
        }
}
