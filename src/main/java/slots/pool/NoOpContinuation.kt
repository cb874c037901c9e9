/*
 * A continuation with an empty context that discards any result it is resumed with.
 */
package slots.pool

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// INTERNAL STUFF

internal object NoOpContinuation : Continuation<Any?> {
    override val context: CoroutineContext = EmptyCoroutineContext
    override fun resumeWith(result: Result<Any?>) { /* ignore result */ }
}
