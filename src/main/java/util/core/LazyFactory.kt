/*
 * Returns a Lazy already holding the given value, so no initializer ever runs.
 */
package util.core

fun <T> createInitializedLazy(value: T): Lazy<T> = lazyOf(value)
