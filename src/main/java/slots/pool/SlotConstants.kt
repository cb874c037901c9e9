/*
 * Holds a shared zero-length array of continuations.
 */
package slots.pool

import kotlin.coroutines.Continuation

internal object SlotConstants {
    internal val EMPTY_CONTINUATIONS: Array<Continuation<Unit>?> = arrayOfNulls(0)
}
