package io.zalvovia.prismtouch.shipping.booking.presenter

import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel

object ShippingCostListEmptyCheck: (List<ShippingCostViewModel>?) -> Boolean {

    /**
     * A null or empty list counts as empty, and any element makes it non-empty.
     */
    override fun invoke(t: List<ShippingCostViewModel>?): Boolean = !(t != null && t.isNotEmpty())

}
