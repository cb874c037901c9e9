/*
 * Casts any object to PrintLabelEvent; an object of another runtime type throws ClassCastException
 * instead.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.PrintLabelEvent
import io.reactivex.functions.Function

object PrintLabelEventIdentity : Function<Any, PrintLabelEvent> {
    override fun apply(obj: Any): PrintLabelEvent = obj as PrintLabelEvent
}
