/*
 * Adds an Int extension that is true only for the value 0.
 */
package app.util

fun Int.isZero(): Boolean = this == 0
