package io.zalvovia.prismtouch.dashboard.presenter

import bo.l_2
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper

object TransactionEmptyOrMissing : l_2<ServerResponseWrapper<Transaction>?, Boolean> {
    override operator fun invoke(wrapper: ServerResponseWrapper<Transaction>?): Boolean =
        wrapper?.data?.isEmpty() != false
}
