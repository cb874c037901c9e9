package app.permission

import qm.k_2
import qm.p_2
import qm.q_2

class ReadContactRequestProcessor : q_2<
        PermissionEvent.ReadContactPermissionEvent.ReadContactRequestEvent,
        KeyPermissionResult.ReadContactPermission.Request,
        > {

    /**
     * Every request event yields the same Request object; no permission state is checked here.
     */
    private fun mapToRequest(
        event: PermissionEvent.ReadContactPermissionEvent.ReadContactRequestEvent,
    ): KeyPermissionResult.ReadContactPermission.Request =
        KeyPermissionResult.ReadContactPermission.Request

    override fun a(upstream: k_2<PermissionEvent.ReadContactPermissionEvent.ReadContactRequestEvent>): p_2<KeyPermissionResult.ReadContactPermission.Request> =
        upstream.map { event ->
            mapToRequest(event)
        }
}
