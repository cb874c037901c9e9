/*
 * Request failure carrying the server's error message, plus optional code and metadata.
 */
package io.zalvovia.prismtouch.datasource.server.model

class UnprocessableEntityError(
    throwable: Throwable,
    val errorMessage: String?,
    val code: String? = null,
    val metadata: Map<String, Any>? = null
) : ServerRequestError(throwable)
