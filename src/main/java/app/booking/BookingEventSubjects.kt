/*
 * Factory methods that each return a brand-new PublishSubject, so repeated calls never share a
 * stream.
 */
package app.booking

import io.reactivex.subjects.PublishSubject
import payment.BookingReviewState
import payment.PaymentAction

class BookingEventSubjects {

    fun paymentMethodSubject(): PublishSubject<PaymentAction> = PublishSubject.create()
    fun shippingActionSubject(): PublishSubject<BookingReviewState> = PublishSubject.create()
}
