/*
 * Error type that wraps another throwable as its cause.
 */
package io.zalvovia.prismtouch.products.details.utils

class ProductNameHasBeenUsedError(throwable: Throwable
) : Throwable(throwable)
