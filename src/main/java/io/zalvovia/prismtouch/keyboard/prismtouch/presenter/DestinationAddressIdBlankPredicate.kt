/*
 * Flags an address whose id is null, empty or only whitespace.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import io.zalvovia.prismtouch.settings.shipping.model.Address

internal object DestinationAddressIdBlankPredicate : (Address) -> Boolean {
    override fun invoke(it: Address) = it.id.isNullOrBlank()
}
