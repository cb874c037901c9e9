package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.settings.payment.model.PaymentMethodsUpdatedEvent
import wm.n_2

object PaymentMethodsUpdatedEventIdentity : n_2<Any, PaymentMethodsUpdatedEvent> {
    /**
     * Throws ClassCastException for any other type, so run PaymentMethodsUpdatedEventFilter first.
     */
    override fun apply(obj: Any): PaymentMethodsUpdatedEvent = obj as PaymentMethodsUpdatedEvent
}
