/*
 * Server request failure subclass for timed-out requests, keeping the cause.
 */
package io.zalvovia.prismtouch.datasource.server.model

class TimeoutError(throwable: Throwable) : ServerRequestError(throwable)
