/*
 * Extension predicates that classify a failed request. Each one needs a status-code substring in
 * the throwable's lowercased message and also a fixed phrase in the separately passed HTTP error
 * body. A null message or a null body makes the result false.
 */
package app.error

fun Throwable.isAdminExistsInStorefront(
        httpErrorMessage: String?
): Boolean {
    // Lowercasing does not affect the digits, so a message like "HTTP 409 Conflict" matches. The
    // body phrase is matched case-sensitively, because only the message is lowercased.
    return (message?.lowercase()?.contains("409") ?: false)
            && (httpErrorMessage?.contains(
            "already an existing admin in this storefront"
    ) ?: false)
}

fun Throwable.isAdminExistsInOtherStorefront(
        httpErrorMessage: String?
): Boolean {
    return (message?.lowercase()?.contains("409") ?: false)
            && (httpErrorMessage?.contains(
            "already an existing admin in another storefront"
    ) ?: false)
}

/**
 * This has the same shape with a 400 code. Both conditions must hold.
 */
fun Throwable.isRecipientInactive(
        httpErrorMessage: String?
): Boolean {
    return (message?.lowercase()?.contains("400") ?: false)
            && (httpErrorMessage?.contains(
            "tried to send to a recipient that has been marked as inactive"
    ) ?: false)
}
