/*
 * Holds merchant details: ktp and npwp data, attached files, bank fields and a credit card option,
 * every one defaulting to null.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import java.io.Serializable

data class MidtransMerchantData(
    val creditCardOption: Boolean? = null,
    val ktpName: String? = null,
    val ktpNumber: String? = null,
    val ktpUrl: String? = null,
    val npwpName: String? = null,
    val npwpNumber: String? = null,
    val npwpUrl: String? = null,
    val files: List<File>? = null,
    val bankCode: String? = null,
    val bankName: String? = null,
    val bankPassbookUrl: String? = null
) : Serializable {

    companion object {
        /**
         * Uses only defaults, so every property is null.
         */
        val empty: MidtransMerchantData = MidtransMerchantData()
    }
}
