/*
 * Exposes a MapBuilder's entries as a mutable set view: size, emptiness, clearing, lookup and
 * iteration all go straight to the backing builder, so the view holds no entries of its own.
 * Adding through the view always throws UnsupportedOperationException, while contains and
 * single-entry removal reach the builder through the AbstractMapEntrySet hooks.
 */
package app.collection

import kotlin.collections.builders.MapBuilder

internal class MapBuilderEntrySet<K, V>(val backing: MapBuilder<K, V>) :
  AbstractMapEntrySet<MutableMap.MutableEntry<K, V>, K, V>() {

  override fun add(element: MutableMap.MutableEntry<K, V>): Boolean = throw UnsupportedOperationException()

  override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean = throw UnsupportedOperationException()

  override fun clear() {
    backing.clear()
  }

  override val size: Int
    get() = backing.size

  /**
   * Called by containsEntry and contains in the base class.
   */
  override fun containsEntryImpl(element: Map.Entry<K, V>): Boolean = backing.q(element)

  override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean = backing.p(elements)

  override fun isEmpty(): Boolean = backing.isEmpty()

  override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = backing.v()

  override fun removeEntryImpl(element: Map.Entry<*, *>): Boolean = backing.L(element)

  override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
    backing.n()
    return super.removeAll(elements)
  }

  override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
    backing.n()
    return super.retainAll(elements)
  }
}
