/*
 * Carries a Throwable alongside a coroutine context. Lookups, removal and folding all delegate to
 * the wrapped context. plus returns the wrapped context's sum, so the result no longer carries the
 * exception.
 */
package slots.pool

import kotlin.coroutines.CoroutineContext

class ExceptionalContext(val exception: Throwable, private val context: CoroutineContext) : CoroutineContext {

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>) = context[key]

    override fun minusKey(key: CoroutineContext.Key<*>) = context.minusKey(key)

    override fun plus(context: CoroutineContext) = this.context.plus(context)

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R) =
        context.fold(initial, operation)
}
