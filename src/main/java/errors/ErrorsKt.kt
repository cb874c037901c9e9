/*
 * Tests a throwable's message for the text 417; a null message gives false.
 */
package errors

fun Throwable.isHttp417(): Boolean =
    message?.lowercase()?.contains("417") ?: false
