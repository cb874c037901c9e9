package runtime

/**
 * Copies the elements of a collection into an array.
 */
internal object CollectionToArray {
    /**
     * The largest capacity the growth step will allocate; once reached, more elements throw
     * OutOfMemoryError.
     */
    private const val MAX_SIZE = Int.MAX_VALUE - 2
    private val EMPTY_ARRAY = arrayOf<Any?>()

    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) return EMPTY_ARRAY
        val iterator = collection.iterator()
        // The reported size can be nonzero while the iterator is already empty, which also yields
        // the shared empty array.
        if (!iterator.hasNext()) return EMPTY_ARRAY
        var result = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) return result
                // The collection yields more elements than its size reported, so grow the result.
                val newSize = ((i * 3) + 1).ushr(1)
                // Grows by half: i = 10 gives 15. If i * 3 + 1 overflows, newSize is not above i,
                // so capacity falls back to MAX_SIZE or throws.
                val newCapacity = when {
                    newSize > i -> newSize
                    i >= MAX_SIZE -> throw OutOfMemoryError()
                    else -> MAX_SIZE
                }
                result = result.copyOf(newCapacity)
            } else if (!iterator.hasNext()) {
                // The collection yielded fewer elements than its size reported, so the array is
                // trimmed to the count actually read.
                return result.copyOf(i)
            }
        }
    }

    @JvmStatic
    fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            if (array.isNotEmpty()) {
                // A null at index 0 marks the end of the contents, as the Collection.toArray(T[])
                // contract requires for a caller's array.
                array[0] = null
            }
            return array
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }
        // Use the given `array` for the result if it is big enough to hold the collection elements.
        var result: Array<Any?> = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) return result
                val newSize = ((i * 3) + 1).ushr(1)
                val newCapacity = when {
                    newSize > i -> newSize
                    i >= MAX_SIZE -> throw OutOfMemoryError()
                    else -> MAX_SIZE
                }
                // Here the result array is already allocated, but we need a bigger one.
                result = result.copyOf(newCapacity)
            } else if (!iterator.hasNext()) {
                if (result === array) {
                    // If we haven't enlarged the array from `array`, respect the `null`-terminator protocol.
                    array[i] = null
                    return array
                }
                // A grown or freshly allocated array is trimmed to the element count, so no
                // terminator is needed.
                return result.copyOf(i)
            }
        }
    }
}
