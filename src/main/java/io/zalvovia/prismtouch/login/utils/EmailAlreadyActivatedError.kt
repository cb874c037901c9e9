/*
 * Wraps a cause as an unchecked error for an already-activated email; handleLoginError has no case
 * for it and shows the unknown-error message.
 */
package io.zalvovia.prismtouch.login.utils

class EmailAlreadyActivatedError(
    throwable: Throwable
) : RuntimeException(throwable)
