/*
 * ServerRequestError subtype that keeps its cause and differs only by class.
 */
package io.zalvovia.prismtouch.datasource.server.model

class NotAcceptableError(throwable: Throwable): ServerRequestError(throwable)
