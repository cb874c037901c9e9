/*
 * Wraps any Throwable as its cause under a separate, matchable error type.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.model

class KycRejectedError(throwable: Throwable) : Throwable(throwable)
