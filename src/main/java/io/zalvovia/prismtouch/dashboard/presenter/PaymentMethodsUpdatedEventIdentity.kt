/*
 * Casts any object to PaymentMethodsUpdatedEvent; an object of another runtime type makes the cast
 * throw ClassCastException.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.settings.payment.model.PaymentMethodsUpdatedEvent
import io.reactivex.functions.Function

object PaymentMethodsUpdatedEventIdentity : Function<Any, PaymentMethodsUpdatedEvent> {
    override fun apply(obj: Any): PaymentMethodsUpdatedEvent = obj as PaymentMethodsUpdatedEvent
}
