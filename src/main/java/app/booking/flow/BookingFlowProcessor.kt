/*
 * Routes each BookingAction to the transformer for its subtype and merges all of their ReviewState
 * outputs into one stream. The upstream is shared through publish, so all thirteen branches take
 * their actions from a single upstream subscription. Each branch filters by class with ofType, so
 * an action reaches only the branch whose type matches. Every concrete BookingAction subtype has
 * exactly one branch here. A new subtype must get a branch too, or its actions are silently
 * filtered out.
 */
package app.booking.flow

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class BookingFlowProcessor(private val initialProcessor: BookingMethodTransformer,
                                    private val showSelectedBookingMethodProcessor: BookingMethodSelector,
                                    private val showSummariesProcessor: BookingSummaryMapper,
                                    private val showPaymentDetailsProcessor: PaymentListTransformer,
                                    private val payProcessor: BookShippingTransformer,
                                    private val backProcessor: SelectedBookingMethodTransformer,
                                    private val bookingMethodDialogInitialProcessor: BookingMethodsTransformer,
                                    private val bookingMethodDialogSelectMethodProcessor: BookingMethodSelectMethodProcessor,
                                    private val bookingMethodDialogSelectPickupDateProcessor: PickupTimesTransformer,
                                    private val bookingMethodDialogSelectPickupTimeProcessor: PickupTimeLabelTransformer,
                                    private val bookingMethodDialogSaveProcessor: BookingMethodSaveProcessor,
                                    private val onDestroyProcessor: BookShippingCancelTracker,
                                    private val onResumeProcessor: OnResumeProcessor) : ObservableTransformer<BookingAction, ReviewState> {

    override fun apply(upstream: Observable<BookingAction>): ObservableSource<ReviewState> {
        // The publish selector subscribes all branches before it connects to the upstream. Without
        // it, each ofType would subscribe to the upstream separately and repeat any upstream side
        // effects.
        return upstream.publish {
            bindActions(it)
        }
    }

    private fun bindActions(shared: Observable<BookingAction>): ObservableSource<ReviewState> {
        // The merge interleaves states in the order the transformers emit them, not in list order.
        // Under Rx rules, an error from any one branch terminates the whole merged stream.
        return Observable.merge(
                listOf(
                        shared.ofType(BookingAction.Initial::class.java).compose(initialProcessor),
                        shared.ofType(BookingAction.ShowSelectedBookingMethod::class.java).compose(showSelectedBookingMethodProcessor),
                        shared.ofType(BookingAction.ShowSummaries::class.java).compose(showSummariesProcessor),
                        shared.ofType(BookingAction.ShowPaymentDetails::class.java).compose(showPaymentDetailsProcessor),
                        shared.ofType(BookingAction.Pay::class.java).compose(payProcessor),
                        shared.ofType(BookingAction.Back::class.java).compose(backProcessor),
                        shared.ofType(BookingAction.BookingMethodDialogAction.DialogInitial::class.java).compose(bookingMethodDialogInitialProcessor),
                        shared.ofType(BookingAction.BookingMethodDialogAction.DialogSelectMethod::class.java).compose(bookingMethodDialogSelectMethodProcessor),
                        shared.ofType(BookingAction.BookingMethodDialogAction.DialogSelectPickupDate::class.java).compose(bookingMethodDialogSelectPickupDateProcessor),
                        shared.ofType(BookingAction.BookingMethodDialogAction.DialogSelectPickupTime::class.java).compose(bookingMethodDialogSelectPickupTimeProcessor),
                        shared.ofType(BookingAction.BookingMethodDialogAction.DialogSave::class.java).compose(bookingMethodDialogSaveProcessor),
                        shared.ofType(BookingAction.OnDestroy::class.java).compose(onDestroyProcessor),
                        shared.ofType(BookingAction.OnResume::class.java).compose(onResumeProcessor),
                )
        )
    }
}
