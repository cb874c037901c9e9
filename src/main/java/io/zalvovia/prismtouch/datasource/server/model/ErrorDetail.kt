package io.zalvovia.prismtouch.datasource.server.model

import java.io.Serializable

/**
 * Holds the message of an error json object.
 */
data class ErrorDetail(
    val message: String?
) : Serializable
