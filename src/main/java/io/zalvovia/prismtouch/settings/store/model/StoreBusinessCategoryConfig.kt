/*
 * Serializable list of business category names, which StorePresenter decodes from a remote config
 * JSON string.
 */
package io.zalvovia.prismtouch.settings.store.model

import java.io.Serializable

data class StoreBusinessCategoryConfig(
    val businessCategories: List<String>
) : Serializable
