/*
 * Declares an internal singleton object with no members or behavior of its own.
 */
package util.core

internal object NoneHolder
