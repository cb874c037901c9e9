/*
 * Serializable wrapper holding one list of Customer objects.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import io.zalvovia.prismtouch.dashboard.model.Customer
import java.io.Serializable

data class CustomerSuggestionResponse(
    val customers: List<Customer>
) : Serializable
