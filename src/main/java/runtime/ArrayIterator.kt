/*
 * Read-only iterator that moves an index from 0 up to array.size.
 */
package runtime

/**
 * An [Iterator] over the elements of [array].
 * @see arrayIterator
 */
internal class ArrayIterator<T>(private val array: Array<T>) : MutableIterator<T> {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the post-increment, so a failed next leaves index at array.size and hasNext
            // stays false.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
