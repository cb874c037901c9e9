package io.zalvovia.prismtouch.dashboard.presenter

import bo.l_2
import app.util.p_2
import io.zalvovia.prismtouch.dashboard.model.TransactionItemResponse
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper

object InvoiceItemsPresent : l_2<ServerResponseWrapper<TransactionItemResponse>?, Boolean> {
    override operator fun invoke(
        wrapper: ServerResponseWrapper<TransactionItemResponse>?,
    ): Boolean = p_2.b(wrapper?.data?.items)
}
