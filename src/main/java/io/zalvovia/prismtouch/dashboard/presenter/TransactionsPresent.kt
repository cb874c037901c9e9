package io.zalvovia.prismtouch.dashboard.presenter

import bo.l_2
import app.util.p_2
import io.zalvovia.prismtouch.dashboard.model.TransactionsResponse
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper

object TransactionsPresent : l_2<ServerResponseWrapper<TransactionsResponse>?, Boolean> {
    override operator fun invoke(
        wrapper: ServerResponseWrapper<TransactionsResponse>?,
    ): Boolean = p_2.b(wrapper?.data?.transactions)
}
