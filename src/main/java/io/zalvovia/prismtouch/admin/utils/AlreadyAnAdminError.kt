package io.zalvovia.prismtouch.admin.utils

/**
 * Adding an admin failed because the email already belongs to an admin of this storefront. Wraps the server failure as its cause.
 */
class AlreadyAnAdminError(
    throwable: Throwable
) : RuntimeException(throwable)
