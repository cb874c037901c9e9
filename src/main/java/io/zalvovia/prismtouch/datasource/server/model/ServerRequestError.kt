/*
 * Base throwable for failed server requests, wrapping the underlying cause.
 */
package io.zalvovia.prismtouch.datasource.server.model

open class ServerRequestError(throwable: Throwable) : Throwable(throwable)
