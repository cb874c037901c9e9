package state

import io.zalvovia.prismtouch.campaign.sbbr.repository.SbbrProperties
import mvi.MviViewState

/**
 * Every state is also a MviViewState and can be passed wherever one is expected.
 */
sealed class SbbrState : MviViewState {
    object Loading : SbbrState()

    class Ready(val sbbrProperties: SbbrProperties) : SbbrState()
}
