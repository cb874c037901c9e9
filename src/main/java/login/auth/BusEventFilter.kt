/*
 * Accepts only objects whose class is exactly BusEvent; subclass instances fail the test.
 */
package login.auth

import app.util.BusEvent
import io.reactivex.functions.Predicate

internal object BusEventFilter : Predicate<Any> {

    override fun test(it: Any): Boolean {
        return it.javaClass == BusEvent::class.java
    }
}
