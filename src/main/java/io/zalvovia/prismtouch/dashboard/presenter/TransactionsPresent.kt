package io.zalvovia.prismtouch.dashboard.presenter

import kotlin.jvm.functions.Function1
import app.util.p_2
import io.zalvovia.prismtouch.dashboard.model.TransactionsResponse
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper

object TransactionsPresent : Function1<ServerResponseWrapper<TransactionsResponse>?, Boolean> {
    override operator fun invoke(
        wrapper: ServerResponseWrapper<TransactionsResponse>?,
    ): Boolean = p_2.b(wrapper?.data?.transactions)
}
