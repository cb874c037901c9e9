/*
 * Turns each pay action into a stream of Pay states that covers two server steps: booking the
 * shipping, then running the payment with the token the booking returned. A request is built from
 * the repository's selected payment method, selected booking method and shipping bookings. It is
 * sent either to the direct endpoint or to the regular one, depending on whether the first booking
 * carries a transaction id. Booking side effects (address notes, the paid record and analytics)
 * run before payment starts, and the paid record saved then is read back when payment succeeds.
 * Errors in either step become Failed states instead of ending the stream.
 */
package app.booking.flow

import analytics3.AnalyticsHub
import app.booking.BookingSummaryFormatter
import app.booking.PickupTimeValidator
import app.booking.flow.ZalvoNorReviewResult.Pay
import app.network.getErrorMessage
import app.util.RxBus
import app.util.underscoreToTitle
import com.google.gson.Gson
import io.zalvovia.prismtouch.dashboard.model.RefreshListEvent
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.payment.base.PaymentUtils
import io.zalvovia.prismtouch.payment.model.PaymentResponse
import io.zalvovia.prismtouch.shipping.booking.model.BookingPickup
import io.zalvovia.prismtouch.shipping.booking.model.PaidZalvoNor
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorRequest
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorResponse
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorViewModel
import io.zalvovia.prismtouch.shipping.booking.review.repository.ZalvoNorReviewRepository
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import io.zalvovia.prismtouch.shipping.model.ShippingProviderStrategy
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

class BookShippingTransformer(
  private val repository: ZalvoNorReviewRepository,
  private val analyticsManager: AnalyticsHub,
  private val gson: Gson
) : ObservableTransformer<BookingAction.Pay, Pay> {

  override fun apply(
    upstream: Observable<BookingAction.Pay>
  ): ObservableSource<Pay> {
    // throttleFirst drops actions that arrive within one second after an accepted one, so a double
    // tap starts a single booking. flatMap lets flows from actions further apart run at the same
    // time.
    return upstream.throttleFirst(1, TimeUnit.SECONDS)
        .flatMap { pay(it) }
  }

  // Books the shipping first, then starts the payment with the token returned by the booking.
  private fun pay(action: BookingAction.Pay): Observable<Pay> {
    // The strategy comes from the stored provider id and is reused for the pickup check, the
    // request and the payment analytics.
    val strategy = ShippingProviderFactory(repository.getProvider()).get()
    // The pickup check runs before any network call, and when it fails the stream emits only
    // EmptyPickupTime, without Starting.
    if (isPickupTimeMissing(strategy)) return emptyPickupTimeError()
    // Emission order is Starting, then Paying and the payment outcome. This onErrorResumeNext sits
    // outside the inner payment flow, which handles its own errors, so it turns booking and
    // token-mapping errors into Failed states.
    return bookShippingObservable(getZalvoNorRequest(strategy))
        .subscribeOn(Schedulers.io())
        .map { paymentResponse(it) }
        .flatMap { pay(action, strategy, it) }
        .onErrorResumeNext { error: Throwable -> mapBookingError(error) }
        .startWith(Pay.Starting)
  }

  private fun bookShippingObservable(
    request: ZalvoNorRequest
  ): Observable<ServerResponseWrapper<ZalvoNorResponse>> {
    // The same request both chooses the endpoint and is sent. doOnNext and doOnError run their
    // side effects before the result reaches the mapping below.
    return getBookShippingObservable(request, request)
        .doOnNext { onBookingSuccessfulEvent(request, it) }
        .doOnError { onBookingFailedEvent(request, it) }
  }

  private fun getBookShippingObservable(
    request: ZalvoNorRequest,
    newPaymentRequest: ZalvoNorRequest
  ): Observable<ServerResponseWrapper<ZalvoNorResponse>> {
    return if (isDirectBooking(request)) {
      repository.directBookShippingObservable(newPaymentRequest)
    } else {
      repository.bookShippingObservable(newPaymentRequest)
    }
  }

  private fun getZalvoNorRequest(
    strategy: ShippingProviderStrategy
  ): ZalvoNorRequest {
    val paymentMethod = repository.getSelectedPaymentMethod()
    // With no selected payment method, amount, service type and product all become empty strings
    // instead of failing.
    val amount = paymentMethod?.totalPrice ?: ""
    val serviceType = paymentMethod?.paymentType ?: ""
    val product = paymentMethod?.subPayment ?: ""
    val bookingMethod = repository.getSelectedBookingMethod()
    // One adjusted pickup time, derived from the selected booking method's start time, is applied
    // to every booking in the request.
    val pickupTime = strategy.getAdjustedPickupTime(bookingMethod?.startPickupTime)
    val shippingBookings = repository.getShippingBookings()
        .map {
          // Insurance is dropped first and the pickup is set second. Each booking in the request
          // is a copy made by withPickupTime.
          it.resetShippingDetails()
              .withPickupTime(pickupTime)
        }

    return ZalvoNorRequest(
        amount,
        serviceType,
        product,
        shippingBookings
    )
  }

  private fun isDirectBooking(request: ZalvoNorRequest): Boolean {
    // Returns true when the first booking's transaction id is null, empty or blank, and also when
    // there are no bookings at all, because firstOrNull yields null.
    return request.shippingBookings.firstOrNull()?.transaction?.id.isNullOrBlank()
  }

  private fun isPickupTimeMissing(strategy: ShippingProviderStrategy): Boolean {
    return PickupTimeValidator.isPickupTimeMissing(
        strategy.isPickupTimeNeededForBooking(), repository.getSelectedBookingMethod()
    )
  }

  private fun emptyPickupTimeError(): Observable<Pay> {
    return Observable.just(Pay.Failed.EmptyPickupTime)
  }

  /**
   * A missing data, payment or token field yields an empty token, and payment is still attempted
   * with it.
   */
  private fun paymentResponse(it: ServerResponseWrapper<ZalvoNorResponse>) =
      PaymentResponse(it.data?.payment?.paymentToken ?: "")

  /**
   * Only the exact lowercase string counts, so "Success" is neither success nor resolved.
   */
  private fun isPaymentSuccess(purchaseStatus: String) =
      purchaseStatus == "success"

  private fun isPaymentPending(purchaseStatus: String) =
      purchaseStatus == "pending"

  private fun isPaymentResolved(purchaseStatus: String) =
      isPaymentSuccess(purchaseStatus) || isPaymentPending(purchaseStatus)

  /**
   * True when any booking has a cost entry flagged applicable whose service name equals the
   * booking's service after lowercasing; a null request gives false. If both the booking's service
   * and the entry's name are null, they compare equal and count as a match.
   */
  private fun hasApplicableDiscount(request: ZalvoNorRequest?): Boolean {
    return request?.let {
      it.shippingBookings.any { zalvoNor ->
        val service = zalvoNor.shipping.shippingService?.lowercase(Locale.ROOT)
        val discount = zalvoNor.shippingCostList
            .filter { shippingCost -> shippingCost.discount?.isDiscountApplicable() == true }
            .firstOrNull { shippingCost ->
              shippingCost.serviceName?.lowercase(Locale.ROOT) == service
            }
        discount != null
      }
    } ?: false
  }

  private fun pay(
    action: BookingAction.Pay,
    strategy: ShippingProviderStrategy,
    response: PaymentResponse
  ): ObservableSource<Pay> {
    // Paying is emitted before the payment status. Payment errors are tracked and mapped here, so
    // they never reach the booking error handler.
    return fetchPaymentStatus(action, response)
        .subscribeOn(Schedulers.io())
        .map { mapPaymentStatus(strategy, it) }
        .onErrorResumeNext { error: Throwable -> onPaymentError(strategy, error) }
        .startWith(Pay.Paying)
  }

  /**
   * Booking failures were already tracked in doOnError. Here only the network and no-internet
   * cases are told apart, and everything else becomes Failed.Booking.
   */
  private fun mapBookingError(it: Throwable): ObservableSource<Pay> {
    return Observable.just(
        when (it) {
          is NetworkError -> Pay.Failed.Network
          is NoInternetError -> Pay.Failed.NoInternet
          else -> Pay.Failed.Booking
        }
    )
  }

  private fun mapPaymentStatus(
    strategy: ShippingProviderStrategy,
    purchaseStatus: String
  ): Pay {
    // Any status other than success or pending gives Incomplete, with no analytics and no change
    // to the cancelled-tracking flag.
    return when {
      isPaymentResolved(purchaseStatus) -> {
        // The flag is cleared for both resolved outcomes, success and pending.
        repository.setShouldTrackBookShippingCancelled(false)
        when {
          isPaymentSuccess(purchaseStatus) -> {
            // Reads back the record that savePaidZalvoNor stored under the same provider
            // key when the booking succeeded.
            val booking = repository.getPaidZalvoNor(repository.getProvider())
            trackPaySucceededEvent(strategy)
            Pay.Resolved.Succeeded(booking)
          }
          else -> {
            trackPayAwaitedEvent(strategy)
            Pay.Resolved.Pending
          }
        }
      }
      else -> Pay.Incomplete
    }
  }

  /**
   * This covers the payment step only. Booking failures become Failed.Booking in mapBookingError
   * instead, and are tracked separately.
   */
  private fun onPaymentError(
    strategy: ShippingProviderStrategy,
    it: Throwable
  ): ObservableSource<Pay> {
    trackPayFailedEvent(strategy, it)
    return Observable.just(
        when (it) {
          is NetworkError -> Pay.Failed.Network
          is NoInternetError -> Pay.Failed.NoInternet
          else -> Pay.Failed.Payment
        }
    )
  }

  /**
   * Only the first status emitted by startPayment is used. The payment method id is the selected
   * method's sub-payment, or empty when none is selected.
   */
  private fun fetchPaymentStatus(
    action: BookingAction.Pay,
    response: PaymentResponse
  ): Observable<String> {
    val paymentMethod = repository.getSelectedPaymentMethod()
    val paymentMethodId = paymentMethod?.subPayment ?: ""
    return PaymentUtils.startPayment(action.activity, paymentMethodId, response.paymentToken ?: "")
        .take(1)
        .doOnNext {
          // The list refresh is posted only for success or pending, before the status is mapped to
          // a Pay state.
          if (isPaymentResolved(it)) {
            RxBus.post(RefreshListEvent())
          }
        }
  }

  private fun saveDestinationAddress(booking: ZalvoNorViewModel) {
    // A missing destination or address saves empty strings rather than skipping the save.
    val destinationAddress = booking.shipping.destination?.address.orEmpty()
    val rawDestinationAddress = booking.shipping.destination?.rawAddress.orEmpty()
    saveAddress(destinationAddress, rawDestinationAddress)
  }

  private fun saveOriginAddress(booking: ZalvoNorViewModel) {
    val originAddress = booking.shipping.origin?.address.orEmpty()
    val rawAddress = booking.shipping.origin?.rawAddress.orEmpty()
    saveAddress(originAddress, rawAddress)
  }

  private fun saveAddress(
    address: String,
    rawAddress: String
  ) {
    repository.saveAddressNotes(address, rawAddress)
  }

  /**
   * The paid record must be saved here, because mapPaymentStatus reads it back after a successful
   * payment.
   */
  private fun onBookingSuccessfulEvent(
    request: ZalvoNorRequest,
    it: ServerResponseWrapper<ZalvoNorResponse>
  ) {
    trackBookShippingSuccessEvent(request)
    saveShippingBookings(request.shippingBookings)
    savePaidZalvoNor(it.data, request)
    repository.enableHasUseZalvoNorConfig()
  }

  private fun savePaidZalvoNor(
    zalvoNorResponse: ZalvoNorResponse?,
    request: ZalvoNorRequest
  ) {
    // The record is keyed by provider id. A null successBooking gives an empty id list, a null
    // transaction id becomes an empty string, and one customer name is kept per booking.
    val providerId = repository.getProvider()
    val paidZalvoNor = PaidZalvoNor(
        zalvoNorResponse
            ?.successBooking
            ?.map { it.transactionId.orEmpty() }
            .orEmpty(),
        providerId,
        request.grandTotal,
        request.subPayment,
        request.shippingBookings
            .map { it.customer.name.orEmpty() }
    )
    repository.savePaidZalvoNor(providerId, paidZalvoNor)
  }

  /**
   * Runs on both booking success and booking failure, so address notes are saved either way.
   */
  private fun saveShippingBookings(shippingBookings: List<ZalvoNorViewModel>?) {
    shippingBookings?.forEach {
      saveOriginAddress(it)
      saveDestinationAddress(it)
    }
  }

  private fun onBookingFailedEvent(
    request: ZalvoNorRequest,
    it: Throwable
  ) {
    trackBookShippingFailedEvent(request, it)
    saveShippingBookings(request.shippingBookings)
  }

  private fun trackPayAwaitedEvent(strategy: ShippingProviderStrategy) {
    val paymentMethod = repository.getSelectedPaymentMethod()
    analyticsManager.trackEvent(
        "Pay awaited", mapOf(
        T_EVENT_CATEGORY to "Payment",
        T_PAYMENT_PURPOSE to strategy.getPaymentPurpose().underscoreToTitle(),
        T_PAYMENT_METHOD to BookingSummaryFormatter.formatPaymentMethod(paymentMethod)))
  }

  private fun trackPayFailedEvent(
    strategy: ShippingProviderStrategy,
    it: Throwable
  ) {
    // The failed reason is the exception's simple class name, for example NetworkError. The detail
    // key is added only when a non-blank message can be extracted with gson.
    val errorMessage = it.getErrorMessage(gson)
    val paymentMethod = repository.getSelectedPaymentMethod()
    val event = mutableMapOf(
        T_EVENT_CATEGORY to "Payment",
        T_PAYMENT_PURPOSE to strategy.getPaymentPurpose().underscoreToTitle(),
        T_PAYMENT_METHOD to BookingSummaryFormatter.formatPaymentMethod(paymentMethod),
        T_FAILED_REASON to it.javaClass.simpleName)
    if (!errorMessage.isNullOrBlank()) {
      event[T_FAILED_REASON_DETAIL] = errorMessage
    }
    analyticsManager.trackEvent("Pay failed", event)
  }

  private fun trackPaySucceededEvent(strategy: ShippingProviderStrategy) {
    val paymentMethod = repository.getSelectedPaymentMethod()
    analyticsManager.trackEvent(
        "Pay succeeded", mapOf(
        T_EVENT_CATEGORY to "Payment",
        T_PAYMENT_PURPOSE to strategy.getPaymentPurpose().underscoreToTitle(),
        T_PAYMENT_METHOD to BookingSummaryFormatter.formatPaymentMethod(paymentMethod)))
  }

  private fun trackBookShippingFailedEvent(
    request: ZalvoNorRequest,
    it: Throwable
  ) {
    // The size is taken directly from the request, unlike the success event, which allows a null
    // request.
    analyticsManager.trackEvent(
        "Book shipping failed",
        mapOf(
            T_EVENT_CATEGORY to "Shipping",
            T_FAILED_REASON to it.javaClass.simpleName,
            T_TOTAL_BOOKING_TYPE to BookingSummaryFormatter.describeBookingCount(request.shippingBookings),
            T_TOTAL_BOOKING to request.shippingBookings.size,
            T_SHIPPING_PROVIDER to repository.getProvider(),
            T_SHIPPING_SERVICE to BookingSummaryFormatter.shippingServiceNames(request.shippingBookings)
        )
    )
  }

  private fun trackBookShippingSuccessEvent(request: ZalvoNorRequest?) {
    // With a null request, the total booking value falls back to an empty string and the discount
    // flag to false.
    analyticsManager.trackEvent(
        "Book shipping succeeded",
        mapOf(
            T_EVENT_CATEGORY to "Shipping",
            T_TOTAL_BOOKING_TYPE to BookingSummaryFormatter.describeBookingCount(request?.shippingBookings),
            T_TOTAL_BOOKING to (request?.shippingBookings?.size ?: ""),
            T_SHIPPING_PROVIDER to repository.getProvider(),
            T_SHIPPING_SERVICE to BookingSummaryFormatter.shippingServiceNames(request?.shippingBookings),
            T_BOOKING_DISCOUNT_APPLIED to hasApplicableDiscount(request)
        )
    )
  }

  // Drops the insurance from bookings whose insurance option is not checked.
  private fun ZalvoNorViewModel.resetShippingDetails(): ZalvoNorViewModel {
    // Bookings with insurance checked are returned unchanged.
    return if (!isInsuranceChecked) {
      this.copy(
          shipping = shipping.copy(
              insuranceFee = null
          )
      )
    } else {
      this
    }
  }

  /**
   * Replaces any existing pickup with one that holds only this time, even when the time is null.
   */
  private fun ZalvoNorViewModel.withPickupTime(pickupTime: String?) =
      this.copy(
          shipping = shipping.copy(
              pickup = BookingPickup(pickupTime)
          )
      )

  /**
   * Attribute keys shared by all payment and shipping analytics events.
   */
  companion object {
    private val T_PAYMENT_METHOD = "Payment method"
    private val T_PAYMENT_PURPOSE = "Payment purpose"
    private val T_EVENT_CATEGORY = "Event category"
    private val T_TOTAL_BOOKING_TYPE = "Total booking type"
    private val T_BOOKING_DISCOUNT_APPLIED = "Booking discount applied"
    private val T_SHIPPING_SERVICE = "Shipping service"
    private val T_TOTAL_BOOKING = "Total booking"
    private val T_SHIPPING_PROVIDER = "Shipping provider"
    private val T_FAILED_REASON = "Failed reason"
    private val T_FAILED_REASON_DETAIL = "Failed reason detail"
  }
}
