/*
 * Detects an HTTP 409 failure whose server message reports a duplicate name.
 */
package error.utils

fun Throwable.isHttpConflictError(httpErrorMessage: String?): Boolean {
    val is409Error: Boolean = message?.lowercase()?.contains("409") == true
    return is409Error && httpErrorMessage?.contains("name is already exist") == true
}
