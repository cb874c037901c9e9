/*
 * Payout states within onboarding: idle, or a failure carrying a string value.
 */
package midtrans.activation.ui

internal sealed class PayoutStatus : PaymentScreenState.OnboardingState() {

    object Idle : PayoutStatus()

    class Failure(val value: String) : PayoutStatus()
}
