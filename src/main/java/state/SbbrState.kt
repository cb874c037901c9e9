package state

import io.zalvovia.prismtouch.campaign.sbbr.repository.SbbrProperties
import mvi.BookingReviewItem

/**
 * Every state is also a BookingReviewItem and can be passed wherever one is expected.
 */
sealed class SbbrState : BookingReviewItem {
    object Loading : SbbrState()

    class Ready(val sbbrProperties: SbbrProperties) : SbbrState()
}
