package io.zalvovia.prismtouch.dashboard.composer

import io.zalvovia.prismtouch.dashboard.model.Transaction
import app.util.isNotEmptyList

internal object LoadMorePredicate : (List<Transaction>?) -> Boolean {

    /**
     * isNotEmptyList decides, for a fetched list that may be null, whether loading continues.
     */
    override fun invoke(it: List<Transaction>?) = it.isNotEmptyList()

}
