/*
 * Reports true when a customer suggestion response is null or lists no customers.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.keyboard.prismtouch.model.CustomerSuggestionResponse

internal object CustomerSuggestionsEmptyPredicate : (ServerResponseWrapper<CustomerSuggestionResponse>?) -> Boolean {
    /**
     * A null at any step of the chain fails the == true check, so that case also counts as empty.
     */
    override fun invoke(wrapper: ServerResponseWrapper<CustomerSuggestionResponse>?): Boolean =
        !(wrapper?.data?.customers?.isNotEmpty() == true)
}
