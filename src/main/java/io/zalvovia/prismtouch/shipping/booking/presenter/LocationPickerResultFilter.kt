/*
 * An RxJava predicate that passes only values whose runtime class is exactly
 * LocationPickerResultEvent, so subclasses fail.
 */
package io.zalvovia.prismtouch.shipping.booking.presenter

import io.zalvovia.prismtouch.settings.shipping.model.LocationPickerResultEvent
import io.reactivex.functions.Predicate

object LocationPickerResultFilter : Predicate<Any> {

    override fun test(value: Any): Boolean = value.javaClass == LocationPickerResultEvent::class.java

}
