/*
 * Error type that carries another throwable as its cause.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

class ShippingOriginNotSetError(throwable: Throwable) : Throwable(throwable)
