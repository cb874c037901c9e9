/*
 * Wraps a cause as an unchecked error; handleLoginError shows the not-registered message for it.
 */
package io.zalvovia.prismtouch.login.utils

class EmailNotRegisteredError(
    throwable: Throwable
) : RuntimeException(throwable)
