/*
 * Wraps a cause in a distinct throwable type so callers can tell this error apart.
 */
package io.zalvovia.prismtouch.settings.autotext.utils

class DuplicateError(throwable: Throwable) : Throwable(throwable)
