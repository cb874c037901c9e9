package app.viewmodel

/**
 * Additional information for creating a ViewModel.
 */
abstract class CreationExtras {
    /**
     * Keys for the elements in [CreationExtras]
     */
    interface Key<T>

    /**
     * Empty [CreationExtras], which doesn't contain any information.
     */
    object EmptyCreationExtras : CreationExtras() {
        /**
         * Ignores extrasMap and returns null for every key, so this object never yields an
         * element.
         */
        override fun <T> get(key: Key<T>) = null
    }

    /**
     * Map of the extras.
     */
    val extrasMap = mutableMapOf<Key<*>, Any?>()

    /**
     * Returns the element associated with the given [key] or `null` if there is no element
     * associated with the given key.
     */
    abstract operator fun <T> get(key: Key<T>): T?

}
