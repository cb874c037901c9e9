/*
 * Returns true only when wrapper and data are both non-null and data.isEmpty() returns true; a
 * null wrapper or null data yields false.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import kotlin.jvm.functions.Function1
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper

object TransactionEmptyCheck : Function1<ServerResponseWrapper<Transaction>?, Boolean> {
    override operator fun invoke(wrapper: ServerResponseWrapper<Transaction>?): Boolean =
        wrapper?.data?.isEmpty() == true
}
