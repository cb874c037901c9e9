/*
 * Holds in-memory review state (bookings, payment and booking method lists, the chosen methods and
 * a tracking flag) and forwards network calls to ServerRequestManager and persistence to
 * LocalDataRepository. Lists and selections live only as long as this object, while paid bookings,
 * address notes and the config go through the local repository. The list setters replace contents
 * wholesale, and the getters hand back those same backing lists, so a caller's reference reflects
 * later set calls. getProvider returns an empty string until setShippingBookings has supplied at
 * least one booking.
 */
package io.zalvovia.prismtouch.shipping.booking.review.repository

import app.data.LocalDataRepository
import app.server.ServerRequestManager
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ZalvoNorConfig
import io.zalvovia.prismtouch.shipping.booking.model.BookingShipping
import io.zalvovia.prismtouch.shipping.booking.model.PaidZalvoNor
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorRequest
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorResponse
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorViewModel
import payment.PaymentMethodViewEntity
import io.reactivex.Observable

class ZalvoNorReviewRepository(
    private val serverRequestManager: ServerRequestManager,
    private val localRequestManager: LocalDataRepository
) {
    /**
     * Backing list returned by getShippingBookings; getProvider reads its first element.
     */
    private val zalvoNorViewModels = arrayListOf<ZalvoNorViewModel>()
    private val paymentMethods = mutableListOf<PaymentMethodViewEntity>()
    private val bookingMethods = mutableListOf<String>()

    /**
     * Defaults to false; this class only stores and returns it.
     */
    private var shouldTrackBookShippingCancelled = false
    private var selectedPaymentMethod: PaymentMethodViewEntity? = null
    private var selectedBookingMethod: BookingMethodEntity? = null

    fun setShouldTrackBookShippingCancelled(shouldTrackBookShippingCancelled: Boolean) {
        this.shouldTrackBookShippingCancelled = shouldTrackBookShippingCancelled
    }

    fun shouldTrackBookShippingCancelled(): Boolean {
        return shouldTrackBookShippingCancelled
    }

    /**
     * Clear then addAll keeps the same list instance, so lists already handed out by
     * getPaymentMethods see the new contents.
     */
    fun setPaymentMethods(paymentMethods: List<PaymentMethodViewEntity>) {
        this.paymentMethods.clear()
        this.paymentMethods.addAll(paymentMethods)
    }

    fun getPaymentMethods(): List<PaymentMethodViewEntity> {
        return paymentMethods
    }

    fun setBookingMethods(methods: List<String>) {
        this.bookingMethods.clear()
        this.bookingMethods.addAll(methods)
    }

    fun getBookingMethods(): List<String> {
        return bookingMethods
    }

    fun setSelectedPaymentMethod(selectedPaymentMethod: PaymentMethodViewEntity?) {
        this.selectedPaymentMethod = selectedPaymentMethod
    }

    fun getSelectedPaymentMethod(): PaymentMethodViewEntity? {
        return selectedPaymentMethod
    }

    fun setBookingMethod(selectedBookingMethod: BookingMethodEntity?) {
        this.selectedBookingMethod = selectedBookingMethod
    }

    fun getSelectedBookingMethod(): BookingMethodEntity? {
        return selectedBookingMethod
    }

    /**
     * Returns the server manager's Observable unchanged; this class adds no handling of its own.
     */
    fun getPaymentList(paymentListRequest: PaymentListRequestV2): Observable<ServerResponseWrapper<PaymentListResponseV2>> {
        return serverRequestManager.getPaymentList(paymentListRequest)
    }

    fun getProvider(): String {
        // Takes the provider from the first booking only; no bookings, a null shipping or a null
        // provider all yield "".
        return zalvoNorViewModels.firstOrNull()?.shipping?.shippingProvider ?: ""
    }

    fun savePaidZalvoNor(provider: String, paidZalvoNor: PaidZalvoNor) {
        localRequestManager.savePaidZalvoNor(provider, paidZalvoNor)
    }

    fun getPaidZalvoNor(provider: String) : PaidZalvoNor {
        return localRequestManager.getPaidZalvoNor(provider)
    }

    fun saveAddressNotes(addressKey: String, addressNotes: String) {
        localRequestManager.saveAddressDetail(addressKey, addressNotes)
    }

    /**
     * Takes the same request type and gives the same response type as bookShippingObservable; only
     * the server call differs.
     */
    fun directBookShippingObservable(request: ZalvoNorRequest): Observable<ServerResponseWrapper<ZalvoNorResponse>> {
        return serverRequestManager.directBookShipping(request)
    }

    fun bookShippingObservable(request: ZalvoNorRequest): Observable<ServerResponseWrapper<ZalvoNorResponse>> {
        return serverRequestManager.bookShipping(request)
    }

    fun setShippingBookings(shippingBookings: ArrayList<ZalvoNorViewModel>) {
        zalvoNorViewModels.clear()
        zalvoNorViewModels.addAll(shippingBookings)
    }

    fun getShippingBookings(): List<ZalvoNorViewModel> {
        return zalvoNorViewModels
    }

    /**
     * Read, copy, save: every other field of the stored config is kept, and only
     * hasUseZalvoNor is set to true.
     */
    fun enableHasUseZalvoNorConfig() {
        val oldZalvoNorConfig = localRequestManager.getZalvoNorConfig()
        val newZalvoNorConfig = oldZalvoNorConfig.copy(
            hasUseZalvoNor = true
        )
        localRequestManager.saveZalvoNorConfig(newZalvoNorConfig)
    }
}
