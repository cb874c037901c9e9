/*
 * Joins a receiver getter with a value property and adds no members.
 */
package io

interface PropertyReference<T, out V> : ReceiverGetter<T, V>, ValueProperty<V>
