/*
 * RxJava filter that passes only events whose class is exactly ShippingOriginSettingChangesEvent;
 * subclasses fail the javaClass equality.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingOriginSettingChangesEvent
import io.reactivex.functions.Predicate

object ShippingOriginEventFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it.javaClass == ShippingOriginSettingChangesEvent::class.java
}
