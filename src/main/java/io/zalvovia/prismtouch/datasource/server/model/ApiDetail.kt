/*
 * Describes one API endpoint by feature name, path and HTTP method, and is serializable for use in
 * rate limit data.
 */
package io.zalvovia.prismtouch.datasource.server.model

import java.io.Serializable

/**
 * Rate limit api detail.
 */
data class ApiDetail(
    val featureName: String,
    val path: String,
    @MethodDef val method: String,
)  : Serializable {

    companion object {
        /**
         * Lowercase values still match request methods such as GET, because LimitExceededError
         * compares methods ignoring case.
         */
        const val METHOD_GET = "get"
        const val METHOD_POST = "post"
        const val METHOD_PUT = "put"
        const val METHOD_DELETE = "delete"
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class MethodDef
}
