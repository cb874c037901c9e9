/*
 * Identity mapping that returns every item unchanged, typed from Any to Any.
 */
package login.auth

import io.reactivex.functions.Function

internal object BusEventMapper : Function<Any, Any> {

    override fun apply(it: Any): Any {
        return it
    }
}
