/*
 * Reads a V from a receiver T and can also be called directly as a function.
 */
package io

interface ReceiverGetter<in T, out V>: ValueProperty<V>, (T) -> V {

    fun get(receiver: T): V

    val accessor: ReceiverAccessor<T, V>

    interface ReceiverAccessor<in T, out V>: Callable<V>, (T) -> V

}
