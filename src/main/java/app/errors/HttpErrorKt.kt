/*
 * Classifies a Throwable by HTTP status code. Each function first checks that it is a Retrofit
 * HttpException, then looks for the code's digits in its message. The 400 and 429 checks also
 * return true when the message is null; the others need the digits to be present.
 */
package app.errors

import retrofit2.HttpException

fun Throwable.isBadRequest(): Boolean {
    if (this is HttpException) {
        // A missing message also counts as a match
        if (this.message?.contains("400") != false) {
            return true
        }
    }
    return false
}

fun Throwable.isNotFound(): Boolean {
    if (this is HttpException) {
        // This is a substring match, so the digits may appear anywhere in the message text.
        if (this.message?.contains("404") == true) {
            return true
        }
    }

    return false
}

fun Throwable.isNotAcceptable(): Boolean {
    if (this is HttpException) {
        if (this.message?.contains("406") == true) {
            return true
        }
    }
    return false
}

fun Throwable.isNotAcceptableAlt(): Boolean {
    if (this is HttpException) {
        if (this.message?.contains("406") == true) {
            return true
        }
    }
    return false
}

fun Throwable.isTooManyRequests(): Boolean {
    if (this is HttpException) {
        // A missing message also counts as a match
        if (this.message?.contains("429") != false) {
            return true
        }
    }
    return false
}
