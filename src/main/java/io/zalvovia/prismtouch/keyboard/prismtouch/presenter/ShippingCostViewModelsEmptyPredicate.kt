/*
 * Treats a null or empty list of shipping cost view models as empty, returning true.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel

internal object ShippingCostViewModelsEmptyPredicate : (List<ShippingCostViewModel>?) -> Boolean {
    override fun invoke(vms: List<ShippingCostViewModel>?) =
        !(vms?.isNotEmpty() == true)
}
