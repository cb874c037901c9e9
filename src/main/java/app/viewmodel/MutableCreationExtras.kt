package app.viewmodel

/**
 * Mutable version of [CreationExtras] where extras can be inserted.
 */
class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.EmptyCreationExtras
) : CreationExtras() {

    init {
        // Copies the entries of initialExtras at construction; later puts into either map do not
        // reach the other.
        extrasMap.putAll(initialExtras.extrasMap)
    }

    /**
     * Associate the given [key] with a [t].
     *
     * Since keys are unique and each key is associated with only one object, if the map previously
     * contained output for the [key], the old value is replaced by the specified [t].
     */
    operator fun <T> set(key: Key<T>, t: T) {
        extrasMap[key] = t
    }

    /**
     * Unchecked cast; set ties each stored value's type to its key's type parameter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = extrasMap[key] as T?
}
