package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import wm.n_2

// Passes the already type-filtered event on unchanged.
object LocationPickerEventIdentity : n_2<Any, Any> {
    /**
     * Returns the same instance uncast, so downstream still sees only Any.
     */
    override fun apply(obj: Any): Any = obj
}
