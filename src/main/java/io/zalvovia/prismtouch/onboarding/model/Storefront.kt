/*
 * Holds a store's profile as an immutable, Serializable value in which every field may be null,
 * and reports through Emptiable whether a real store is present. Emptiness depends on id alone, so
 * the shared empty instance counts as empty.
 */
package io.zalvovia.prismtouch.onboarding.model

import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.settings.shipping.model.ShippingProvider
import java.io.Serializable

data class Storefront(
    val id: String?,
    val name: String?,
    val url: String?,
    val logo: String?,
    val paymentMethods: List<PaymentMethod>?,
    val messageTemplates: MessageTemplates?,
    val storePhone: Phone?,
    val businessCategory: String?,
    val origin: String?,
    val shippingProviders: List<ShippingProvider>? = emptyList(),
    val fullAddress: Address? = null,
    val passport: Passport? = null,
    val allowPaymentAggregator: Boolean? = null,
): Serializable, Emptiable {

    companion object {
        const val PREFILLED_URL = "https://www."

        /**
         * shippingProviders is not passed here, so it takes its default emptyList() rather than
         * null, and every other field is null.
         */
        val empty = Storefront(
            id = null,
            name = null,
            url = null,
            logo = null,
            paymentMethods = null,
            messageTemplates = null,
            storePhone = null,
            businessCategory = null,
            origin = null,
            fullAddress = null,
            passport = null,
            allowPaymentAggregator = null,
        )
    }

    /**
     * Only id counts, and isNullOrEmpty treats an id of " " as present, so a blank id is not empty
     * here.
     */
    override fun isEmpty(): Boolean {
        return id.isNullOrEmpty()
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }
}
