/*
 * Server request failure subclass for failures fitting no other category.
 */
package io.zalvovia.prismtouch.datasource.server.model

class UnknownError(throwable: Throwable) : ServerRequestError(throwable)
