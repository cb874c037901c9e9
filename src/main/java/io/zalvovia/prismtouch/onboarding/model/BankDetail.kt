/*
 * Holds a bank name, account name and account number. It counts as empty when any one of the three
 * strings is empty, not only when all are.
 */
package io.zalvovia.prismtouch.onboarding.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class BankDetail(val bankName: String, val accountName: String, val accountNumber: String) : Serializable, Emptiable {
  override fun isEmpty(): Boolean = bankName.isEmpty() || accountNumber.isEmpty() || accountName.isEmpty()
  override fun isNotEmpty(): Boolean = !isEmpty()
}
