/*
 * An RxJava mapper that returns each input unchanged.
 */
package io.zalvovia.prismtouch.shipping.booking.presenter

import io.reactivex.functions.Function

object IdentityMapper:Function<Any,Any> {

    override fun apply(t: Any): Any = t

}
