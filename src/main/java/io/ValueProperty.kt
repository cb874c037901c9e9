/*
 * Marker for named callables whose value may be null; it declares no members.
 */
package io

interface ValueProperty<out V: Any?>: NamedCallable<V>
