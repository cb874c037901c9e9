/*
 * RxJava filter that passes only objects whose class is exactly LogoutEvent; subclasses are
 * rejected.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import events.LogoutEvent
import io.reactivex.functions.Predicate

object EventTypeFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it.javaClass == LogoutEvent::class.java
}
