/*
 * Wraps a throwable in Result.Failure, and throwOnFailure rethrows the wrapped exception; any
 * other value passes silently.
 */
package util.core

internal fun failure(exception: Throwable): Any? = Result.Failure(exception)

internal fun throwOnFailure(value: Any?) {
    if (value is Result.Failure) {
        throw value.exception
    }
}
