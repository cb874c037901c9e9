/*
 * Holds one customer transaction's display fields beside its source Transaction, and defines when
 * such an item counts as empty.
 */
package io.zalvovia.prismtouch.customer.details.model

import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.dashboard.model.Status
import io.zalvovia.prismtouch.dashboard.model.Transaction
import java.io.Serializable

class CustomerTransactionViewModel(
    val id: String,
    val totalAmount: String,
    val paymentType: String?,
    val status: List<Status>,
    val transaction: Transaction
) : Serializable, Emptiable {

    override fun isEmpty(): Boolean {
        // All three checks must hold, and paymentType and transaction are ignored. So a blank id
        // and amount with one status is not empty.
        return id.isBlank() && totalAmount.isBlank() && status.isEmpty()
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    companion object {
        /**
         * Each call builds a fresh instance that isEmpty reports as empty.
         */
        fun empty(): CustomerTransactionViewModel {
            return CustomerTransactionViewModel(
                "",
                "",
                "",
                mutableListOf(),
                Transaction.empty
            )
        }
    }
}
