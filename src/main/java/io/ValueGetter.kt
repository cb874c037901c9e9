/*
 * Getter that takes no receiver and can also be called as a function.
 */
package io

interface ValueGetter<out V>: ValueProperty<V>, () -> V {

    fun get(): V

    val accessor: ValueAccessor<V>

    interface ValueAccessor<out V>: Callable<V>, () -> V

}
