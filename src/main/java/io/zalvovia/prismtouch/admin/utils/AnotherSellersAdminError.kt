package io.zalvovia.prismtouch.admin.utils

/**
 * Adding an admin failed because the email already belongs to an admin of another seller's storefront. Wraps the server failure as its cause.
 */
class AnotherSellersAdminError(
    throwable: Throwable
) : RuntimeException(throwable)
