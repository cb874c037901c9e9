package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import io.reactivex.functions.Function

// Passes the already type-filtered event on unchanged.
object EventTypeIdentity : Function<Any, Any> {
    /**
     * Returns the same instance with no cast, so it stays typed Any.
     */
    override fun apply(obj: Any): Any = obj
}
