/*
 * Returns the negation of isEmptyList applied to wrapper.data.transactions; a null wrapper or null
 * data passes null to isEmptyList, so that function's null handling decides the result.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import app.util.isEmptyList
import io.zalvovia.prismtouch.dashboard.model.TransactionsResponse
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper

object TransactionsPresent : Function1<ServerResponseWrapper<TransactionsResponse>?, Boolean> {
    override operator fun invoke(
        wrapper: ServerResponseWrapper<TransactionsResponse>?,
    ): Boolean = !wrapper?.data?.transactions.isEmptyList()
}
