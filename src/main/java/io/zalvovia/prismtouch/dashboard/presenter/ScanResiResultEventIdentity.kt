/*
 * Casts any object to ScanResiResultEvent; an object of another runtime type makes the cast throw
 * ClassCastException.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.ScanResiResultEvent
import io.reactivex.functions.Function

object ScanResiResultEventIdentity : Function<Any, ScanResiResultEvent> {
    override fun apply(obj: Any): ScanResiResultEvent = obj as ScanResiResultEvent
}
