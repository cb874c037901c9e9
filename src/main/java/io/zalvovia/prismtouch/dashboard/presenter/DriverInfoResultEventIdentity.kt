/*
 * Casts any object to DriverInfoResultEvent; an object of another runtime type makes the cast
 * throw ClassCastException.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.DriverInfoResultEvent
import io.reactivex.functions.Function

object DriverInfoResultEventIdentity : Function<Any, DriverInfoResultEvent> {
    override fun apply(obj: Any): DriverInfoResultEvent = obj as DriverInfoResultEvent
}
