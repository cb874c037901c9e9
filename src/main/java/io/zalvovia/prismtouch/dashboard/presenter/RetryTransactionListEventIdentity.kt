/*
 * Casts any object to RetryTransactionListEvent; an object of another runtime type makes the cast
 * throw ClassCastException.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.RetryTransactionListEvent
import io.reactivex.functions.Function

object RetryTransactionListEventIdentity : Function<Any, RetryTransactionListEvent> {
    override fun apply(obj: Any): RetryTransactionListEvent = obj as RetryTransactionListEvent
}
