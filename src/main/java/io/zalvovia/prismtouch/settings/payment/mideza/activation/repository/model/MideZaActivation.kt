/*
 * Groups bank, identity and status data into one activation record. The companion supplies a
 * shared placeholder in which every string is empty, every flag is false and the status is
 * INACTIVE.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model

data class MideZaActivation(
    val bank: Bank,
    val ktp: Ktp,
    val status: Status,
) {
    companion object {
        @JvmField val empty = MideZaActivation(
            bank = Bank(
                account = "",
                accountName = "",
                accountId = "",
                maskedAccountName = "",
                isValidAccount = false,
                isValidAccountName = false
            ),
            ktp = Ktp(
                nik = "",
                name = "",
                fileName = "",
                fileUrl = "",
                isValid = false
            ),
            status = Status.INACTIVE,
        )

        /**
         * Returns the same shared instance each time, not a new object.
         */
        fun getEmpty() = MideZaActivation.empty
    }
}
