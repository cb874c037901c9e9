/*
 * Generic envelope for server replies: data holds the typed payload, status is compared against
 * the SUCCESS and ERROR constants, and code, message, metadata, errors and timestamp carry extra
 * detail, all defaulting to null.
 */
package io.zalvovia.prismtouch.datasource.server.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * A generic wrapper for server responses.
 */

class ServerResponseWrapper<T>(
    val status: String? = null, // success or error
    val data: T? = null,
    val code: String? = null,
    val message: String? = null,
    val metadata: Map<String, Any>? = null,
    val errors: List<ErrorDetail>? = null,
    val timestamp: String? = null
) {

    @Retention(AnnotationRetention.SOURCE)
    annotation class HttpStatusDef

    companion object {
        const val SUCCESS = "success"
        const val ERROR = "error"
    }

}
