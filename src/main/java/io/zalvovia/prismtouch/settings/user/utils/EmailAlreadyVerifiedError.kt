/*
 * Throwable that carries the email address it reports on.
 */
package io.zalvovia.prismtouch.settings.user.utils

class EmailAlreadyVerifiedError(val email: String) : Throwable()
