package app.permission

import android.os.Build
import qm.k_2
import qm.p_2
import qm.q_2

class OverlayRequestProcessor : q_2<
        PermissionEvent.OverlayPermissionEvent.OverlayRequestEvent,
        KeyPermissionResult,
        > {

    private fun mapOverlayRequest(
        event: PermissionEvent.OverlayPermissionEvent.OverlayRequestEvent,
    ): KeyPermissionResult =
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            KeyPermissionResult.OverlayPermissionOutcome.OverlayRequestOutcome.OverlaySettingsRequired
        } else {
            KeyPermissionResult.OverlayPermissionOutcome.OverlayRequestOutcome.OverlayDirectGrant
        }

    override fun a(upstream: k_2<PermissionEvent.OverlayPermissionEvent.OverlayRequestEvent>): p_2<KeyPermissionResult> =
        upstream.map { event ->
            mapOverlayRequest(event)
        }
}
