/*
 * Serializable wrapper around a list of ProductSuggestion entries.
 */
package io.zalvovia.prismtouch.dashboard.model

import java.io.Serializable

data class ProductSuggestionResponse(val products: List<ProductSuggestion>): Serializable
