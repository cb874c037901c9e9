package app.collection

/**
 * Provides a skeletal implementation of the [MutableSet] interface for a map entries set.
 *
 * @param E the type of elements of the collection.
 * @param K the type of keys of the map.
 * @param V the type of values of the map.
 */
internal abstract class AbstractMapEntrySet<E : Map.Entry<K, V>, K, V> internal constructor() : AbstractMutableSet<E>() {

  protected abstract fun containsEntryImpl(element: Map.Entry<K, V>): Boolean

  protected abstract fun removeEntryImpl(element: Map.Entry<*, *>): Boolean

  /**
   * Returns `true` if this collection contains the specified [element].
   */
  fun containsEntry(element: Map.Entry<K, V>) = containsEntryImpl(element)

  /**
   * contains and remove go through the Impl hooks; removeEntryImpl takes Map.Entry<*, *>, so
   * subclasses need not depend on E.
   */
  override fun contains(element: E) = containsEntry(element)

  override fun remove(element: E) = removeEntryImpl(element)
}
