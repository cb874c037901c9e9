/*
 * ServerRequestError that also carries a nullable error message.
 */
package io.zalvovia.prismtouch.datasource.server.model

class LoginBadRequestError(throwable: Throwable, val errorMessage: String?): ServerRequestError(throwable)
