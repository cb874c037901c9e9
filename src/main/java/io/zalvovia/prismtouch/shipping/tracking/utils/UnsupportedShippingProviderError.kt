/*
 * Wraps a tracking error as unsupported-provider, keeping the original as its cause.
 */
package io.zalvovia.prismtouch.shipping.tracking.utils

class UnsupportedShippingProviderError(throwable: Throwable) : Throwable(throwable)
