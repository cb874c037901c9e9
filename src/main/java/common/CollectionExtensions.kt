/*
 * Null-safe emptiness checks that treat a null collection as empty.
 */
package common

fun <T> Collection<T>?.isNullOrEmptyList(): Boolean = this == null || this.isEmpty()

fun <T> Collection<T>?.isNotNullOrEmptyList(): Boolean = !isNullOrEmptyList()
