/*
 * RxJava filter that lets through only events whose runtime class is exactly
 * KeyboardConfigurationChangesEvent; subclass instances fail the javaClass comparison.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyboardConfigurationChangesEvent
import io.reactivex.functions.Predicate

object KeyboardConfigurationEventFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it.javaClass == KeyboardConfigurationChangesEvent::class.java
}
