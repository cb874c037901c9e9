/*
 * Exposes a MapBuilder's keys as a mutable set view whose size, lookup, clearing and iteration all
 * come from the backing builder; adding keys always throws UnsupportedOperationException.
 */
package app.collection

import kotlin.collections.builders.MapBuilder

internal class MapBuilderKeySet<E>(val backing: MapBuilder<E, *>) : AbstractMutableSet<E>() {

  override fun add(element: E): Boolean = throw UnsupportedOperationException()

  override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()

  override val size: Int
    get() = backing.size

  override fun clear() {
    backing.clear()
  }

  override fun contains(element: E): Boolean = backing.containsKey(element)

  override fun isEmpty(): Boolean = backing.isEmpty()

  override fun iterator(): MutableIterator<E> = backing.G()

  /**
   * Any result of backing.N that is zero or more counts as a removal; a negative result gives
   * false.
   */
  override fun remove(element: E): Boolean = backing.N(element) >= 0

  override fun removeAll(elements: Collection<E>): Boolean {
    backing.n()
    return super.removeAll(elements)
  }

  override fun retainAll(elements: Collection<E>): Boolean {
    backing.n()
    return super.retainAll(elements)
  }
}
