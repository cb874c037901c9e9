/*
 * Adds a suppressed exception while skipping self-suppression, and renders a throwable's printed
 * stack trace into a String through an in-memory writer.
 */
package util.core

import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.attachSuppressedIfDifferent(exception: Throwable) {
    // addSuppressed throws IllegalArgumentException when given the receiver itself, so that case
    // is skipped.
    if (this !== exception) {
        addSuppressed(exception)
    }
}

fun Throwable.stackTraceToString(): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    printStackTrace(pw)
    pw.flush()
    return sw.toString()
}
