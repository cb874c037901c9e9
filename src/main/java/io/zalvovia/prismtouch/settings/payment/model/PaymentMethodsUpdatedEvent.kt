package io.zalvovia.prismtouch.settings.payment.model

/**
 * Carries no data; only its type signals that the storefront's payment methods changed.
 */
class PaymentMethodsUpdatedEvent
