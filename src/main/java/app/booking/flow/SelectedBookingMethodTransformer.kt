/*
 * For each back action, emits the repository's currently selected booking method wrapped in a
 * state object. The action itself is never read, and the wrapped value can be null when nothing is
 * selected.
 */
package app.booking.flow

import io.zalvovia.prismtouch.shipping.booking.review.repository.ZalvoNorReviewRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class SelectedBookingMethodTransformer(private val zalvoNorReviewRepository: ZalvoNorReviewRepository) :
    ObservableTransformer<BookingAction.Back, ReviewState.BookingMethodEntityState> {
    override fun apply(upstream: Observable<BookingAction.Back>): ObservableSource<ReviewState.BookingMethodEntityState> {
        return upstream.map { ReviewState.BookingMethodEntityState(zalvoNorReviewRepository.getSelectedBookingMethod()) }
    }
}
