package slots.pool

// Symbols
internal object Symbols {
    /**
     * Named markers, each built from xq.b0_2 with its own name.
     */
    internal val NULL = xq.b0_2("NULL")
    internal val UNINITIALIZED = xq.b0_2("UNINITIALIZED")
    internal val DONE = xq.b0_2("DONE")
}
