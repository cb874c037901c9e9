/*
 * Returns true only when an object's runtime class equals RetryTransactionListEvent exactly;
 * instances of subclasses are rejected by this comparison.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.RetryTransactionListEvent
import io.reactivex.functions.Predicate

object RetryTransactionListEventFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it::class.java == RetryTransactionListEvent::class.java
}
