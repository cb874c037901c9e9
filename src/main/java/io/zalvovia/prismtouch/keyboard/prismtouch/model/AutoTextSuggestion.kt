/*
 * Bundles a query, two cursor positions and the matching AutoText list into one value.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import io.zalvovia.prismtouch.settings.autotext.model.AutoText

data class AutoTextSuggestion(
    val query: String,
    val cursorBefore: Int,
    val cursorAfter: Int,
    val autoTextSuggestionList: List<AutoText>
)
