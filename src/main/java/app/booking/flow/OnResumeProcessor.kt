package app.booking.flow

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Answers each OnResume with ReviewStateEmpty: a resume changes nothing in the review, so the
 * view gets a state it draws nothing for.
 */
class OnResumeProcessor : ObservableTransformer<BookingAction.OnResume, ReviewState.ReviewStateEmpty> {

    override fun apply(upstream: Observable<BookingAction.OnResume>): ObservableSource<ReviewState.ReviewStateEmpty> {
        return upstream.map { ReviewState.ReviewStateEmpty }
    }
}
