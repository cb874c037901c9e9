/*
 * RxJava filter that keeps only objects of exactly class LocationPickerResultEvent, compared by
 * javaClass so subclasses are dropped.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import io.zalvovia.prismtouch.settings.shipping.model.LocationPickerResultEvent
import io.reactivex.functions.Predicate

object LocationPickerEventFilter : Predicate<Any> {
    override fun test(it: Any) = it.javaClass == LocationPickerResultEvent::class.java
}
