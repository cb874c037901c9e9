/*
 * Names fixed flag masks as singletons whose toString is their simple class name.
 */
package app.flags

sealed class BitMask {

    object NoFlags : BitMask() {
        override val mask = 0
    }

    // all flags except the create and serialize bits
    object AllFlags : BitMask() {
        @JvmField
        val MASK: Int =
            (Defaults.all() and (Defaults.create() or Defaults.serialize()).inv())

        override val mask = MASK
    }

    abstract val mask: Int

    /**
     * Prints NoFlags or AllFlags, not the mask value.
     */
    override fun toString() =
        this::class.java.simpleName
}
