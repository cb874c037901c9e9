/*
 * Detects an HTTP 400 failure whose error text names an unsupported provider. A null message on
 * either side gives false.
 */
package app.otp.errors

fun Throwable.isProviderUnsupportedError(httpErrorMessage: String?) =
	message?.lowercase()?.contains("400") == true && httpErrorMessage?.contains("request have unsupported provider") == true
