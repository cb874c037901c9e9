package ui

/**
 * Whether this error is an HTTP 409 conflict and [httpErrorMessage] says the value is already defined.
 */
fun Throwable.isConflictError(httpErrorMessage: String?): Boolean =
        message?.lowercase()?.contains("409") == true &&
                (httpErrorMessage?.contains("is already defined") == true)
