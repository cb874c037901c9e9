/*
 * Exposes a MapBuilder's values as a mutable collection view backed entirely by the builder, so
 * removing or clearing here changes the map itself; adding values always throws
 * UnsupportedOperationException.
 */
package app.collection

import kotlin.collections.builders.MapBuilder

internal class MapBuilderValues<V>(val backing: MapBuilder<*, V>) : AbstractMutableCollection<V>() {

  override fun add(element: V): Boolean = throw UnsupportedOperationException()

  override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()

  override val size: Int
    get() = backing.size

  override fun clear() {
    backing.clear()
  }

  /**
   * Values can repeat, so this answers whether at least one key maps to element.
   */
  override fun contains(element: V): Boolean = backing.containsValue(element)

  override fun isEmpty(): Boolean = backing.isEmpty()

  override fun iterator(): MutableIterator<V> = backing.Q()

  override fun remove(element: V) = backing.P(element)

  override fun removeAll(elements: Collection<V>): Boolean {
    backing.n()
    return super.removeAll(elements)
  }

  override fun retainAll(elements: Collection<V>): Boolean {
    backing.n()
    return super.retainAll(elements)
  }
}
