/*
 * Returns the negation of isEmptyList applied to wrapper.data.items; a null wrapper or null data
 * passes null to isEmptyList, so that function's null handling decides the result.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import app.util.isEmptyList
import io.zalvovia.prismtouch.dashboard.model.TransactionItemResponse
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper

object InvoiceItemsPresent : Function1<ServerResponseWrapper<TransactionItemResponse>?, Boolean> {
    override operator fun invoke(
        wrapper: ServerResponseWrapper<TransactionItemResponse>?,
    ): Boolean = !wrapper?.data?.items.isEmptyList()
}
