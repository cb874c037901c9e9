/*
 * Sealed two-case store state: one carrying a string, one carrying nothing.
 */
package midtrans.activation

sealed class ActivationIntent : PaymentState.StoreState() {
    class ActivationUrlIntent(val value: String) : ActivationIntent()
    object ActivationNoneIntent : ActivationIntent()
}
