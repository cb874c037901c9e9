/*
 * Server request failure subclass for unauthorized replies, keeping the cause.
 */
package io.zalvovia.prismtouch.datasource.server.model

class UnauthorizedError(throwable: Throwable) : ServerRequestError(throwable)
