/*
 * Casts any object to RefreshListEvent; an object of another runtime type makes the cast throw
 * ClassCastException.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.RefreshListEvent
import io.reactivex.functions.Function

object RefreshListEventIdentity : Function<Any, RefreshListEvent> {
    override fun apply(obj: Any): RefreshListEvent = obj as RefreshListEvent
}
