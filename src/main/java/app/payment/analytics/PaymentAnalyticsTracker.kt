/*
 * Sends payment success and failure events through the analyticsManager hub required by
 * DashboardBase. Each event is tagged with a Payment category, the purpose run through
 * purposeLabel, and the payment method.
 */
package app.payment.analytics

import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.network.getErrorMessage
import app.util.underscoreToTitle as purposeLabel
import com.google.gson.Gson

class PaymentAnalyticsTracker(
    override val analyticsManager: AnalyticsHub,
    private val gson: Gson
) : DashboardBase() {
    fun trackPaymentFailed(paymentPurpose: String, paymentMethod: String, throwable: Throwable) {
        // gson is used to pull a message out of the throwable. The detail key is added only when
        // that message is non-blank, so the key is missing rather than empty.
        val errorMessage = throwable.getErrorMessage(gson)
        analyticsManager.trackEvent("Pay failed", buildMap {
            put("Event category", "Payment")
            put("Payment purpose", paymentPurpose.purposeLabel())
            put("Payment method", paymentMethod)
            // Holds the exception's simple class name, for example "SocketTimeoutException" for a
            // SocketTimeoutException.
            put("Failed reason", throwable.javaClass.simpleName)
            if (!errorMessage.isNullOrBlank()) {
                put("Failed reason detail", errorMessage)
            }
        })
    }

    fun trackPaymentSucceeded(paymentPurpose: String, paymentMethod: String) {
        analyticsManager.trackEvent("Pay succeeded", buildMap {
            put("Event category", "Payment")
            put("Payment purpose", paymentPurpose.purposeLabel())
            put("Payment method", paymentMethod)
        })
    }
}
