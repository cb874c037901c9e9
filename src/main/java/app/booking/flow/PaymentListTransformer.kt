/*
 * Turns payment-detail actions into payment states. Each action is paired with the booking method
 * currently selected in the repository. Repeats are dropped, and switchMap drops any load still
 * running when a newer action passes. An action with no payment method view fetches the payment
 * list for the stored shipping bookings, stores the mapped methods and selects the first one. An
 * action with a view marks that method as selected among the stored methods. A fetch reads the
 * shipping bookings and the selected booking method from the repository, so both must be set
 * before it runs.
 */
package app.booking.flow

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import app.util.ResourceUtils
import app.util.SpanTextHelper
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.shipping.booking.review.repository.BookingAddressRequestV2
import io.zalvovia.prismtouch.shipping.booking.review.repository.BookingMethodEntity
import io.zalvovia.prismtouch.shipping.booking.review.repository.BookingRequestV2
import io.zalvovia.prismtouch.shipping.booking.review.repository.PaymentDetail
import io.zalvovia.prismtouch.shipping.booking.review.repository.PaymentList
import io.zalvovia.prismtouch.shipping.booking.review.repository.PaymentListRequestV2
import io.zalvovia.prismtouch.shipping.booking.review.repository.PaymentListResponseV2
import io.zalvovia.prismtouch.shipping.booking.review.repository.ZalvoNorReviewRepository
import io.reactivex.schedulers.Schedulers
import payment.PaymentDetailViewEntity
import payment.PaymentMethodViewEntity
import payment.ZalvoNorPaymentsViewEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class PaymentListTransformer constructor(
    private val context: Context,
    private val zalvoNorReviewRepository: ZalvoNorReviewRepository,
) : ObservableTransformer<BookingAction.ShowPaymentDetails, ReviewState.PaymentsState> {

    override fun apply(upstream: Observable<BookingAction.ShowPaymentDetails>): ObservableSource<ReviewState.PaymentsState> {
        // The selected booking method is read as each action arrives, so the pair captures the
        // selection at that moment.
        return upstream
            .map { action -> pairWithSelectedMethod(action) }
            .distinctUntilChanged { previousAction, newAction ->
                isSameSelection(previousAction, newAction)
            }
            .switchMap { action -> loadForAction(action) }
    }

    private fun pairWithSelectedMethod(
        action: BookingAction.ShowPaymentDetails,
    ): Pair<BookingAction.ShowPaymentDetails, BookingMethodEntity?> = Pair(
        first = action,
        second = zalvoNorReviewRepository.getSelectedBookingMethod(),
    )

    private fun isSameSelection(
        previousAction: Pair<BookingAction.ShowPaymentDetails, BookingMethodEntity?>,
        newAction: Pair<BookingAction.ShowPaymentDetails, BookingMethodEntity?>,
    ): Boolean = if (newAction.first.hasNoPaymentMethod()) {
        // The choice depends only on the new action. A view-less action is compared by booking
        // method even when the previous action carried a view.
        previousAction.isSameMethod(newAction)
    } else {
        previousAction.isSameSelectedPayment(newAction)
    }

    private fun BookingAction.ShowPaymentDetails.hasNoPaymentMethod(): Boolean =
        paymentMethodView == null

    private fun Pair<BookingAction.ShowPaymentDetails, BookingMethodEntity?>.isSameMethod(
        newAction: Pair<BookingAction.ShowPaymentDetails, BookingMethodEntity?>,
    ): Boolean =
        second?.method == newAction.second?.method && !newAction.first.retry

    private fun Pair<BookingAction.ShowPaymentDetails, BookingMethodEntity?>.isSameSelectedPayment(
        newAction: Pair<BookingAction.ShowPaymentDetails, BookingMethodEntity?>,
    ): Boolean =
        first.paymentMethodView?.paymentType == newAction.first.paymentMethodView?.paymentType &&
            first.paymentMethodView?.subPayment == newAction.first.paymentMethodView?.subPayment

    private fun loadForAction(
        action: Pair<BookingAction.ShowPaymentDetails, BookingMethodEntity?>,
    ): ObservableSource<ReviewState.PaymentsState> = if (action.first.hasNoPaymentMethod()) {
        fetchPaymentList()
    } else {
        selectPaymentMethod(action.first)
    }

    /**
     * The request is subscribed on io and mapped on computation. Loading is emitted first.
     * onErrorResumeNext comes after map, so failures in mapping or in the repository writes also
     * become error states.
     */
    private fun fetchPaymentList(): Observable<ReviewState.PaymentsState> =
        zalvoNorReviewRepository.getPaymentList(buildPaymentListRequest())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { response -> response.toLoadedResult() }
            .onErrorResumeNext { throwable: Throwable -> mapError(throwable) }
            .startWith(ReviewState.PaymentsState.PaymentsLoading)

    private fun selectPaymentMethod(
        action: BookingAction.ShowPaymentDetails,
    ): Observable<ReviewState.PaymentsState> {
        // This write, and the list rebuild below, run when switchMap calls this method on the
        // upstream thread, not on the computation scheduler.
        zalvoNorReviewRepository.setSelectedPaymentMethod(action.paymentMethodView)

        // A method is selected when both paymentType and subPayment match the view, and every
        // other method is cleared. Copies are made only when the flag changes. If no method
        // matches, all end up cleared.
        val selectedPaymentMethods = zalvoNorReviewRepository.getPaymentMethods()
            .map { paymentMethod ->
                if (action.paymentMethodView?.paymentType == paymentMethod.paymentType &&
                    action.paymentMethodView?.subPayment == paymentMethod.subPayment
                ) {
                    if (paymentMethod.selected) paymentMethod else paymentMethod.copy(selected = true)
                } else {
                    if (paymentMethod.selected) paymentMethod.copy(selected = false) else paymentMethod
                }
            }

        return Observable.just<ReviewState.PaymentsState>(
            ReviewState.PaymentsState.PaymentsLoaded(
                ZalvoNorPaymentsViewEntity(
                    paymentMethods = selectedPaymentMethods,
                    selectedPaymentMethod = action.paymentMethodView
                        ?: PaymentMethodViewEntity.EMPTY,
                )
            )
        ).subscribeOn(Schedulers.computation())
    }

    /**
     * Every booking gets the same handoverType, taken from the currently selected booking method,
     * or an empty string when there is none. Missing address and price fields become empty
     * strings.
     */
    private fun buildPaymentListRequest(): PaymentListRequestV2 = PaymentListRequestV2(
        bookingList = zalvoNorReviewRepository.getShippingBookings().map { requestModel ->
            BookingRequestV2(
                provider = requestModel.shipping.shippingProvider.orEmpty(),
                service = requestModel.shipping.shippingService.orEmpty(),
                handoverType = zalvoNorReviewRepository.getSelectedBookingMethod()
                    ?.method.orEmpty(),
                origin = BookingAddressRequestV2(requestModel.shipping.origin?.kotaKabupaten.orEmpty()),
                destination = BookingAddressRequestV2(requestModel.shipping.destination?.kotaKabupaten.orEmpty()),
                basePrice = requestModel.shipping.basePrice?.toString().orEmpty(),
                packagePrice = requestModel.shipping.packagePrice.orEmpty(),
                includeInsurance = requestModel.isInsuranceChecked,
            )
        },
    )

    /**
     * Storing the methods and choosing the first as selected mirrors the index-0 flag set in
     * mapPaymentMethods. An empty list stores a null selection and shows EMPTY.
     */
    private fun ServerResponseWrapper<PaymentListResponseV2>.toLoadedResult(): ReviewState.PaymentsState {
        val paymentMethods = mapPaymentMethods(this)
        zalvoNorReviewRepository.setPaymentMethods(paymentMethods)
        zalvoNorReviewRepository.setSelectedPaymentMethod(paymentMethods.firstOrNull())

        return ReviewState.PaymentsState.PaymentsLoaded(
            ZalvoNorPaymentsViewEntity(
                paymentMethods = paymentMethods,
                selectedPaymentMethod = paymentMethods.firstOrNull()
                    ?: PaymentMethodViewEntity.EMPTY,
            )
        )
    }

    /**
     * Missing data or a missing payment list yields an empty list. Only the entry at index 0
     * starts selected.
     */
    private fun mapPaymentMethods(
        response: ServerResponseWrapper<PaymentListResponseV2>,
    ): List<PaymentMethodViewEntity> = response.data
        ?.paymentList
        ?.mapIndexed { index, paymentList ->
            PaymentMethodViewEntity(
                iconUrl = paymentList.iconUrl,
                name = paymentList.name.orEmpty(),
                description = paymentList.paymentDescription.orEmpty(),
                cashbackIcon = paymentList.cashbackIcon(),
                cashbackInfo = paymentList.cashbackText(),
                cashbackInfoShort = paymentList.cashbackAmountText(),
                totalPrice = paymentList.totalPrice.orEmpty(),
                formattedTotalPrice = NumberUtils.formatCurrencyText(paymentList.totalPrice.orEmpty()),
                paymentType = paymentList.paymentType.orEmpty(),
                subPayment = paymentList.subPayment.orEmpty(),
                paymentDetails = paymentList.buildPaymentDetails(),
                selected = index == 0,
            )
        }
        .orEmpty()

    private fun PaymentList.buildPaymentDetails(): List<PaymentDetailViewEntity> =
        paymentDetails.orEmpty().map { detail ->
            PaymentDetailViewEntity(
                quantity = detail.quantityText(),
                name = detail.name.orEmpty(),
                value = detail.valueText(),
                valueColor = detail.detailColor(),
            )
        }

    /**
     * Cashback is hidden when the price is null, blank or exactly "0". The check compares strings,
     * so "0.00" still shows.
     */
    private fun PaymentList.cashbackIcon(): Drawable? = when {
        cashbackPrice.isNullOrBlank() || cashbackPrice == "0" -> null
        else -> ResourceUtils.getDrawableOrNull(context, R.drawable.ic_marker_cashback)
    }

    /**
     * The long cashback label. It differs from cashbackAmountText only in the string resource it
     * formats.
     */
    private fun PaymentList.cashbackText(): Spannable? = when {
        cashbackPrice.isNullOrBlank() || cashbackPrice == "0" -> null
        else -> SpanTextHelper.formatAnnotatedText(
            context,
            R.string.booking_payment_payment_list_earned_value_label,
            null,
            NumberUtils.formatCurrencyText(cashbackPrice),
        )
    }

    private fun PaymentList.cashbackAmountText(): Spannable? = when {
        cashbackPrice.isNullOrBlank() || cashbackPrice == "0" -> null
        else -> SpanTextHelper.formatAnnotatedText(
            context,
            R.string.booking_payment_payment_list_earned_value,
            null,
            NumberUtils.formatCurrencyText(cashbackPrice),
        )
    }

    /**
     * A blank quantity or "0" shows as an empty string.
     */
    private fun PaymentDetail.quantityText(): String = when {
        quantity.isNullOrBlank() || quantity == "0" -> ""
        else -> quantity
    }

    /**
     * The strikethrough form is used only when a base value exists and differs from value. For
     * example, baseValue "10000" and value "8000" become the formatted base, then " · ", then the
     * formatted value.
     */
    private fun PaymentDetail.valueText(): Spannable = when {
        baseValue.isNullOrBlank() || baseValue == value -> plainValueText()
        else -> buildStrikethroughValue()
    }

    private fun PaymentDetail.plainValueText(): Spannable {
        val formattedValue = NumberUtils.formatCurrencyText(value.orEmpty()).signedValue(this)
        return SpannableString.valueOf(formattedValue)
    }

    private fun PaymentDetail.buildStrikethroughValue(): Spannable {
        val baseValueString = NumberUtils.formatCurrencyText(baseValue.orEmpty()).signedValue(this)
        val formattedValueString = NumberUtils.formatCurrencyText(value.orEmpty()).signedValue(this)
        // The span covers indices 0 up to the base text's length, end exclusive. Only the base
        // amount, including any leading minus sign, is struck through.
        val spannableString = SpannableStringBuilder("$baseValueString · $formattedValueString")
        spannableString.setSpan(
            StrikethroughSpan(),
            0,
            baseValueString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        return spannableString
    }

    // Subtractions are shown with a leading minus sign
    private fun String.signedValue(paymentDetail: PaymentDetail): String =
        if (paymentDetail.type == "subtraction") "-$this" else this

    /**
     * Only "addition" gets the accent colour. Every other type, including null and "subtraction",
     * gets the primary colour.
     */
    private fun PaymentDetail.detailColor(): Int =
        if (type == "addition") {
            ResourceUtils.getColorOrZero(context, R.color.colorAccent)
        } else {
            ResourceUtils.getColorOrZero(context, R.color.vitalyPrimary)
        }

    /**
     * Each error becomes a single terminal result. NoInternetError is checked first, so it maps to
     * Empty even if it is also a NetworkError. Any other throwable maps to Retry.
     */
    private fun mapError(throwable: Throwable): ObservableSource<ReviewState.PaymentsState> =
        Observable.just(
            when (throwable) {
                is NoInternetError -> ReviewState.PaymentsState.PaymentsResult.PaymentsEmpty
                is NetworkError -> ReviewState.PaymentsState.PaymentsResult.PaymentsFailed
                else -> ReviewState.PaymentsState.PaymentsResult.PaymentsRetry
            }
        )
}
