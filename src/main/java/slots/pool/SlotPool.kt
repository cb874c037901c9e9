/*
 * A synchronized pool of reusable slots. It grows on demand and is searched round-robin. acquire
 * and release must be paired so that size counts only the slots that are held.
 */
package slots.pool

import kotlin.coroutines.Continuation

internal abstract class SlotPool<S : Slot<SlotPool<S>>> {

    var slots: Array<S?>? = null
        private set
    var size = 0
        private set
    private var index = 0

    internal fun acquire(): S = synchronized(this) {
        // Check for uninitialized state
        var slots = slots
        // The array starts with two entries. When every entry is taken it doubles, for example
        // from 2 to 4, and copyOf leaves the new entries null.
        if (slots == null) {
            val newSlots = createSlots(2)
            slots = newSlots
            this.slots = newSlots
        } else if (size >= slots.size) {
            // Every slot is taken: double the array
            val newSlots = slots.copyOf(2 * slots.size)
            slots = newSlots
            this.slots = newSlots
        }
        // Find first empty slot
        var i = index
        var slot: S
        // Starts at index and wraps around to 0. Missing slots are created on the way, and the
        // loop stops at the first slot that accepts tryAcquire. index is then left just past that
        // slot.
        while (true) {
            slot = slots[i] ?: createSlot().also { slots[i] = it }
            i++
            if (i >= slots.size) i = 0
            if (slot.tryAcquire(this)) break
        }
        index = i
        size++
        slot // return acquired slot
    }

    /**
     * Waiters are collected under the lock but resumed after leaving it, so their code never runs
     * while the pool's monitor is held.
     */
    internal fun release(slot: S) {
        synchronized(this) {
            size--
            if (size == 0) index = 0
            slot.takeWaiters(this)
        }.also { it.resumeAll() }
    }

    protected abstract fun createSlot(): S

    protected abstract fun createSlots(size: Int): Array<S?>

    private fun Array<Continuation<Unit>?>.resumeAll() {
        forEach { c -> c?.resumeWith(Result.success(Unit)) }
    }
}
