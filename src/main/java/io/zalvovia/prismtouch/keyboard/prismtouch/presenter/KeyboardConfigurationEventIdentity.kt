package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import wm.n_2

// Passes the already type-filtered event on unchanged.
object KeyboardConfigurationEventIdentity : n_2<Any, Any> {
    /**
     * Returns the same instance with no cast, so it stays typed Any.
     */
    override fun apply(obj: Any): Any = obj
}
