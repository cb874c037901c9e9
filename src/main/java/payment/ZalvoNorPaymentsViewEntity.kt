/*
 * Pairs the available payment methods with the currently selected one, which is never null.
 */
package payment

data class ZalvoNorPaymentsViewEntity(
    val paymentMethods: List<PaymentMethodViewEntity>,
    val selectedPaymentMethod: PaymentMethodViewEntity
)
