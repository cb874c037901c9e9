/*
 * Extension checks match a status code anywhere in a throwable's message; a null message yields
 * false.
 */
package app.errors2

fun Throwable.isBadRequest(): Boolean {
    return message?.lowercase()?.contains("400") ?: return false
}

fun Throwable.isMultiStatus(): Boolean {
    return message?.lowercase()?.contains("207") ?: return false
}
