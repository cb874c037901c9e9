package io.zalvovia.prismtouch.admin.utils

/**
 * Adding an admin failed because the email is marked inactive and can't receive the invitation. Wraps the server failure as its cause.
 */
class InactiveEmailError(
    throwable: Throwable
) : RuntimeException(throwable)
