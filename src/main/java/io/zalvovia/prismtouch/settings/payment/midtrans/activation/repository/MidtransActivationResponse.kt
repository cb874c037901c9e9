/*
 * Pairs nullable merchant data with a nullable lastCheckpoint string; the companion supplies three
 * checkpoint string constants and an empty instance.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import java.io.Serializable

data class MidtransActivationResponse(
    val merchantData: MidtransMerchantData?,
    val lastCheckpoint: String?
) : Serializable {

    /**
     * SOURCE retention means this annotation is discarded at compile time.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class LastCheckPointDef

    companion object {
        const val CHECKPOINT_UPLOAD_IDENTITY_CARD = "UPLOAD_IDENTITY_CARD"
        const val CHECKPOINT_SELECT_BANK_ACCOUNT = "SELECT_BANK_ACCOUNT"
        const val CHECKPOINT_SELECT_PAYMENT_METHOD = "SELECT_PAYMENT_METHOD"

        val empty: MidtransActivationResponse = MidtransActivationResponse(null, null)
    }
}
