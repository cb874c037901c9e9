package io.zalvovia.prismtouch.dashboard.presenter

import kotlin.jvm.functions.Function1
import app.util.p_2
import io.zalvovia.prismtouch.dashboard.model.TransactionItemResponse
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper

object InvoiceItemsPresent : Function1<ServerResponseWrapper<TransactionItemResponse>?, Boolean> {
    override operator fun invoke(
        wrapper: ServerResponseWrapper<TransactionItemResponse>?,
    ): Boolean = p_2.b(wrapper?.data?.items)
}
