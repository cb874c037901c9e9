/*
 * Wraps a cause as an unchecked error; handleLoginError shows the not-activated message for it.
 */
package io.zalvovia.prismtouch.login.utils

class EmailIsNotActivatedError(
    throwable: Throwable
) : RuntimeException(throwable)
