package runtime

/**
 * Returns an [Iterator] over the elements of [array].
 *
 * The returned iterator does *not* support [remove][MutableIterator.remove].
 */
public fun <T> arrayIterator(array: Array<T>): Iterator<T> = ArrayIterator(array)
