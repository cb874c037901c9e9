/*
 * A pool slot that can be claimed and can hand back its waiters.
 */
package slots.pool

import kotlin.coroutines.Continuation

internal abstract class Slot<F> {
    internal abstract fun takeWaiters(flow: F): Array<Continuation<Unit>?>
    internal abstract fun tryAcquire(flow: F): Boolean
}
