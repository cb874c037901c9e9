/*
 * A Throwable subclass with no message, cause or fields of its own.
 */
package io.zalvovia.prismtouch.settings.shipping.model

class EmptyAddressError : Throwable()
