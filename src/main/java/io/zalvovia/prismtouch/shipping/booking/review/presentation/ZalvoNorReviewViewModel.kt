/*
 * Runs a one-way loop for the booking review screen: intents from the view are pushed into
 * intentEmitter, mapped to BookingAction by toAction, passed through the processor, folded into
 * view states by reduce and published on viewStateEmitter. The chain is wired once in init, so it
 * is already listening before any view calls bind. Views read states only through viewStates. Both
 * emitters are PublishSubjects and do not replay, so a view that subscribes late misses states
 * sent before it, including the starting state. completeSubjects ends both streams.
 */
package io.zalvovia.prismtouch.shipping.booking.review.presentation

import androidx.lifecycle.ViewModel
import app.booking.flow.BookingAction
import app.booking.flow.BookingFlowProcessor
import app.booking.flow.ReviewState
import app.booking.flow.ZalvoNorReviewResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import mvi.MviPresenter
import payment.BookingReviewState
import payment.PaymentAction

/**
 * Both subjects come from the caller, so whoever creates this ViewModel also holds them and could
 * push to them directly; the processor is used only inside init and is not kept as a field.
 */
class ZalvoNorReviewViewModel(
    zalvoNorReviewProcessor: BookingFlowProcessor,
    private val intentEmitter: PublishSubject<PaymentAction>,
    private val viewStateEmitter: PublishSubject<BookingReviewState>
) : ViewModel(), MviPresenter<PaymentAction, BookingAction, ReviewState, BookingReviewState> {

    init {
        // Subscribed once for the ViewModel's lifetime. Since intentEmitter is a PublishSubject,
        // subscribeOn only moves the act of subscribing to the io scheduler. Each later step runs
        // on the thread that calls onNext in bind, unless the processor itself switches threads.
        intentEmitter
            .map { intent -> toAction(intent) }
            .compose(zalvoNorReviewProcessor)
            .scan(BookingReviewState.NoneState, ::reduce)
            .subscribeOn(Schedulers.io())
            .subscribe(viewStateEmitter)
    }

    /**
     * Forwards each view intent into the shared intent subject. Disposing the returned Disposable
     * stops only this forwarding and leaves the pipeline and both subjects open, so a new view can
     * bind again later.
     */
    override fun bind(intents: Observable<PaymentAction>): Disposable {
        return intents.doOnNext { intent ->
            intentEmitter.onNext(intent)
        }.subscribe()
    }

    override fun viewStates(): Observable<BookingReviewState> {
        // hide() hands out a plain Observable, so callers cannot cast it back to the subject and
        // push states of their own.
        return viewStateEmitter.hide()
    }

    /**
     * This is a pure one-to-one mapping that copies the intent's fields into the matching action,
     * such as position and fromInitialMethod into DialogSelectMethod. As an expression, the when
     * must cover every PaymentAction subtype known to the compiler.
     */
    fun toAction(intent: PaymentAction): BookingAction {
        return when (intent) {
            is PaymentAction.ShippingBookingsAndMethod -> BookingAction.Initial(intent.shippingBookings, intent.bookingMethodEntity)
            is PaymentAction.BookingMethodSelected -> BookingAction.ShowSelectedBookingMethod(intent.bookingMethodEntity)
            is PaymentAction.Cancel -> BookingAction.ShowSummaries
            is PaymentAction.PaymentMethodSelected -> BookingAction.ShowPaymentDetails(
                intent.paymentMethodViewEntity,
                intent.retry
            )
            is PaymentAction.ActivityLaunch -> BookingAction.Pay(intent.activity)
            is PaymentAction.Back -> BookingAction.Back
            is PaymentAction.SelectionEvent.Dismissed -> BookingAction.BookingMethodDialogAction.DialogInitial
            is PaymentAction.SelectionEvent.MethodPositionSelected -> BookingAction.BookingMethodDialogAction.DialogSelectMethod(
                intent.position,
                intent.fromInitialMethod
            )
            is PaymentAction.SelectionEvent.PickupDateSelected -> BookingAction.BookingMethodDialogAction.DialogSelectPickupDate(
                intent.date,
                intent.fromInitialPickupDate
            )
            is PaymentAction.SelectionEvent.PickupTimeSelected -> BookingAction.BookingMethodDialogAction.DialogSelectPickupTime(
                intent.time
            )
            is PaymentAction.SelectionEvent.PickerOpened -> BookingAction.BookingMethodDialogAction.DialogSave(
                intent.selectedMethodPosition,
                intent.pickupTime,
                intent.placeholderText
            )
            is PaymentAction.Refresh -> BookingAction.OnDestroy
            is PaymentAction.Reset -> BookingAction.OnResume
        }
    }

    /**
     * After this, any intents that bind forwards are dropped, because a completed PublishSubject
     * ignores onNext. Views subscribed to viewStates receive onComplete.
     */
    fun completeSubjects() {
        intentEmitter.onComplete()
        viewStateEmitter.onComplete()
    }

    /**
     * The result depends only on the type and fields of result. previousState is never read, so
     * each emitted state replaces the earlier one rather than merging with it. For example,
     * PaymentsLoaded carries its zalvoNorPaymentsViewEntity into PaymentLoadedState, and a later
     * PaymentsLoading yields PaymentEmptyState with nothing kept from before.
     */
    fun reduce(
        previousState: BookingReviewState,
        result: ReviewState
    ): BookingReviewState {
        // Because the when is used as an expression, a new result type that it does not yet handle
        // needs its own branch here before this compiles.
        return when (result) {
            is ReviewState.InitialState -> BookingReviewState.EmptyState
            is ReviewState.BookingMethodState.BookingMethodSelected -> BookingReviewState.MethodSelectionState.MethodSelectedState(result.bookingMethodViewEntity)
            is ReviewState.BookingMethodState.BookingMethodChanged -> BookingReviewState.MethodSelectionState.MethodDeselectedState(result.bookingMethodViewEntity)
            is ReviewState.SummariesState -> BookingReviewState.SummariesState(
                result.summariesSection,
                result.summaries,
                result.showIndicator
            )
            is ReviewState.PaymentsState.PaymentsLoading -> BookingReviewState.PaymentState.PaymentEmptyState
            is ReviewState.PaymentsState.PaymentsLoaded -> BookingReviewState.PaymentState.PaymentLoadedState(result.zalvoNorPaymentsViewEntity)
            is ReviewState.PaymentsState.PaymentsResult.PaymentsFailed -> BookingReviewState.PaymentState.PaymentMessageState.PaymentFailedState
            is ReviewState.PaymentsState.PaymentsResult.PaymentsEmpty -> BookingReviewState.PaymentState.PaymentMessageState.PaymentPendingState
            is ReviewState.PaymentsState.PaymentsResult.PaymentsRetry -> BookingReviewState.PaymentState.PaymentMessageState.PaymentSuccessState
            is ZalvoNorReviewResult.Pay.Starting -> BookingReviewState.PaidShippingState.PaidEmptyState
            is ZalvoNorReviewResult.Pay.Paying -> BookingReviewState.PaidShippingState.PaidLoadingState
            is ZalvoNorReviewResult.Pay.Incomplete -> BookingReviewState.PaidShippingState.PaidRetryState
            is ZalvoNorReviewResult.Pay.Resolved.Succeeded -> BookingReviewState.PaidShippingState.PaidBookingState.PaidBookingDetailState(
                result.booking
            )
            is ZalvoNorReviewResult.Pay.Resolved.Pending -> BookingReviewState.PaidShippingState.PaidBookingState.PaidBookingEmptyState
            is ZalvoNorReviewResult.Pay.Failed.EmptyPickupTime -> BookingReviewState.PaidShippingState.PaidMessageState.PaidMessageInfoState
            is ZalvoNorReviewResult.Pay.Failed.Payment -> BookingReviewState.PaidShippingState.PaidMessageState.PaidMessageErrorState
            is ZalvoNorReviewResult.Pay.Failed.Network -> BookingReviewState.PaidShippingState.PaidMessageState.PaidMessageSuccessState
            is ZalvoNorReviewResult.Pay.Failed.NoInternet -> BookingReviewState.PaidShippingState.PaidMessageState.PaidMessageWarningState
            is ZalvoNorReviewResult.Pay.Failed.Booking -> BookingReviewState.PaidShippingState.PaidMessageState.PaidMessageRetryState
            is ZalvoNorReviewResult.OnDestroy -> BookingReviewState.PaidShippingState.PaidLoadingState
            is ReviewState.BookingMethodEntityState -> BookingReviewState.BookingMethodState(
                result.bookingMethod
            )
            is ReviewState.PickupState.PickupMethodsList -> BookingReviewState.BookingMethodPickerState.MethodListState(
                result.methods, result.enabledSelection,
                result.initialMethodPosition
            )
            is ReviewState.PickupState.PickupMethodState.PickupMethodChosen -> BookingReviewState.BookingMethodPickerState.PickupMethodState.PickupMethodSelectedState(
                result.method
            )
            is ReviewState.PickupState.PickupMethodState.PickupMethodDetails.PickupMethodSummary -> BookingReviewState.BookingMethodPickerState.PickupMethodState.PickupDetailState.PickupDetailEmptyState(
                result.method
            )
            is ReviewState.PickupState.PickupMethodState.PickupMethodDetails.PickupMethodWithDates -> BookingReviewState.BookingMethodPickerState.PickupMethodState.PickupDetailState.PickupDetailLoadedState(
                result.method,
                result.pickupInfo,
                result.pickupDates,
                result.initialPickupDatePosition
            )
            is ReviewState.PickupState.PickupDateSelected -> BookingReviewState.BookingMethodPickerState.PickupDateSelectedState(
                result.formattedSelectedDate,
                result.pickupTimes,
                result.timeInRange,
                result.initialPickupTimePosition
            )
            is ReviewState.PickupState.PickupTimeSelected -> BookingReviewState.BookingMethodPickerState.PickupTimeSelectedState(
                result.formattedSelectedTime
            )
            is ReviewState.PickupState.PickupBookingMethodState.PickupBookingMethodLoaded -> BookingReviewState.BookingMethodPickerState.BookingMethodDetailState.BookingMethodEntityState(
                result.bookingMethodEntity
            )
            is ReviewState.PickupState.PickupBookingMethodState.PickupBookingMethodPending.PickupBookingMethodNone -> BookingReviewState.BookingMethodPickerState.BookingMethodDetailState.BookingMethodEmptyState.BookingMethodEmptyItemState
            is ReviewState.PickupState.PickupMethodState.PickupMethodNone -> BookingReviewState.BookingMethodPickerState.PickupMethodState.PickupNoneState
            is ReviewState.ReviewStateLoading -> BookingReviewState.LoadingState
            is ReviewState.ReviewStateEmpty -> BookingReviewState.UnknownState
            is ReviewState.ZalvoNorState -> BookingReviewState.NoneState
        }
    }
}
