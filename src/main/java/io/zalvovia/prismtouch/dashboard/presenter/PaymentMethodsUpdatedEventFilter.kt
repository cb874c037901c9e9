/*
 * Returns true only when an object's runtime class equals PaymentMethodsUpdatedEvent exactly;
 * instances of subclasses are rejected by this comparison.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.settings.payment.model.PaymentMethodsUpdatedEvent
import io.reactivex.functions.Predicate

object PaymentMethodsUpdatedEventFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it::class.java == PaymentMethodsUpdatedEvent::class.java
}
