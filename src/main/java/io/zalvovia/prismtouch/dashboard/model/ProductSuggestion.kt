/*
 * Product suggestion where every field may be null; price is a String.
 */
package io.zalvovia.prismtouch.dashboard.model

import java.io.Serializable

data class ProductSuggestion(
    val id: String?,
    val name: String?,
    val slug: String?,
    val price: String?
): Serializable
