package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import io.reactivex.functions.Function

// Passes the already type-filtered event on unchanged.
object LocationPickerEventIdentity : Function<Any, Any> {
    /**
     * Returns the same instance uncast, so downstream still sees only Any.
     */
    override fun apply(obj: Any): Any = obj
}
