package app.permission

import app.permission.PermissionEvent.InitialEvent
import qm.k_2
import qm.p_2
import qm.q_2

class InitialPermissionProcessor : q_2<InitialEvent, KeyPermissionResult.Initial> {

    /**
     * Every InitialEvent maps to the single Initial object.
     */
    private fun mapToInitial(event: InitialEvent): KeyPermissionResult.Initial =
        KeyPermissionResult.Initial

    override fun a(upstream: k_2<InitialEvent>): p_2<KeyPermissionResult.Initial> {
        return upstream.map<KeyPermissionResult.Initial> { initialEvent ->
            mapToInitial(initialEvent)
        }
    }
}
