/*
 * Casts any object to AddEventResultEvent; any other runtime type throws ClassCastException, so
 * callers should screen input first.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.AddEventResultEvent
import io.reactivex.functions.Function

object AddEventResultIdentity : Function<Any, AddEventResultEvent> {
    override fun apply(obj: Any): AddEventResultEvent = obj as AddEventResultEvent
}
