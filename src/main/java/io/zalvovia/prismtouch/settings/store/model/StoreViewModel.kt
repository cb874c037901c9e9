/*
 * Serializable record of the store details the user submitted; StorePresenter emits it after a
 * successful update and reads it when logging.
 */
package io.zalvovia.prismtouch.settings.store.model

import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.onboarding.model.Phone
import java.io.Serializable

/**
 * View Model for submitting store details
 */
class StoreViewModel (
        val storeName: String?,
        val storeUrl: String?,
        val storePhone: Phone?,
        val storeLogo: String?,
        val storeBusinessCategory: String?,
        val otherCategory: String?
) : Serializable, Emptiable {
    /**
     * Counts as empty only when both name and URL are null or blank, so a model that sets only
     * phone, logo or category is still empty.
     */
    override fun isEmpty(): Boolean {
        return storeName.isNullOrBlank() &&
                storeUrl.isNullOrBlank()
    }

    override fun isNotEmpty(): Boolean {
        return isEmpty().not()
    }

    companion object {
        val empty: StoreViewModel = StoreViewModel(
                null,
                null,
                null,
                null,
                null,
                null
        )
    }
}
