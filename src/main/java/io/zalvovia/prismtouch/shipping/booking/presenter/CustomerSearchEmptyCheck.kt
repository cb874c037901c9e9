/*
 * Decides whether a customer suggestion response holds no customers.
 */
package io.zalvovia.prismtouch.shipping.booking.presenter

import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.keyboard.prismtouch.model.CustomerSuggestionResponse

object CustomerSearchEmptyCheck:(ServerResponseWrapper<CustomerSuggestionResponse>?) -> Boolean {

    /**
     * A null anywhere along the wrapper, data and customers becomes false, so the result is true;
     * one customer gives false.
     */
    override fun invoke(t: ServerResponseWrapper<CustomerSuggestionResponse>?): Boolean =
        !((t?.data?.customers?.isNotEmpty()) ?: false)

}
