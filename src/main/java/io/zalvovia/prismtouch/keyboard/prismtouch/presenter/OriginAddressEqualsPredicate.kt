/*
 * Matches an address against the one given at construction, by the Address type's equals.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import io.zalvovia.prismtouch.settings.shipping.model.Address

internal class OriginAddressEqualsPredicate(
    private val address: Address
) : (Address) -> Boolean {
    override fun invoke(it: Address): Boolean = it == address
}
