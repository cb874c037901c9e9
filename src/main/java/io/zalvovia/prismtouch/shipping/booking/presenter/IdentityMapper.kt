package io.zalvovia.prismtouch.shipping.booking.presenter

import wm.n_2

object IdentityMapper:n_2<Any,Any> {

    /**
     * Returns the same instance it receives, with no copy or cast.
     */
    override fun apply(t: Any): Any = t

}
