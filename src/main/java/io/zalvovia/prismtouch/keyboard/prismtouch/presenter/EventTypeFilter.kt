package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import events.LogoutEvent
import wm.p_2

object EventTypeFilter : p_2<Any> {
    /**
     * Only exactly LogoutEvent passes, not its subclasses or any other event.
     */
    override fun a(it: Any): Boolean = it.javaClass == LogoutEvent::class.java
}
