/*
 * Lists the supported payment methods; only bank transfer carries data, namely the bank number,
 * bank name and account holder.
 */
package app.receipt

sealed class PaymentMethod2 {
    object CashOnDelivery     : PaymentMethod2()
    data class BankTransfer(
        val bankNumber: String,
        val bankName: String,
        val holderName: String
    )                         : PaymentMethod2()
    object CreditCard         : PaymentMethod2()
    object EWallet            : PaymentMethod2()
}
