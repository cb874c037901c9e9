package io.zalvovia.prismtouch.settings.payment.model

import io.zalvovia.prismtouch.onboarding.model.PaymentMethod

/**
 * Holds the storefront's payment methods, both as sent in a save and as returned by a load.
 */
data class PaymentMethodRequestResponse(val paymentMethods: List<PaymentMethod>?)
