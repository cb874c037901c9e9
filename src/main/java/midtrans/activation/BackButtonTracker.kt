/*
 * Logs a back-button analytics event for each SourceOpened event, then replaces the event with the
 * single PaymentLoading state. The event's result string names the screen being left, and
 * trackBackButton chooses the logged attributes from it. apply runs the tracking before the
 * mapping, so each event is logged once, ahead of the state it becomes.
 */
package midtrans.activation

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class BackButtonTracker(
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<ActivationState.SourceOpened, PaymentState.PaymentLoading> {

    override fun apply(upstream: Observable<ActivationState.SourceOpened>):
            ObservableSource<PaymentState.PaymentLoading> {
        // doOnNext runs on the upstream thread for each item. An exception thrown by trackEvent
        // here would end the stream with an error instead of emitting PaymentLoading.
        return upstream.doOnNext {
            trackBackButton(this, it)
        }.map { toBackResult(it) }
    }

    companion object {
        /**
         * The event content is ignored, so every screen yields PaymentLoading, including screens
         * that tracking does not know.
         */
        fun toBackResult(event: ActivationState.SourceOpened) =
            PaymentState.PaymentLoading

        fun trackBackButton(validator: BackButtonTracker, event: ActivationState.SourceOpened) {
            // Only the six listed screen names are logged; any other result string matches no
            // branch and sends nothing. All branches share the event name and category and differ
            // only in the destination. For example, "Select bank account" reports "Upload identity
            // card" as its destination, while four of the screens report "-".
            when (event.result) {
                "Upload identity card" -> validator.analyticsManager.trackEvent(
                    "Click back button succeeded",
                    mapOf(
                        "Event category" to "Payment method",
                        "Current screen" to event.result,
                        "Destination screen" to "Select payment method"
                    )
                )
                "KYC unfinished" -> validator.analyticsManager.trackEvent(
                    "Click back button succeeded",
                    mapOf(
                        "Event category" to "Payment method",
                        "Current screen" to event.result,
                        "Destination screen" to "-"
                    )
                )
                "Select payment method" -> validator.analyticsManager.trackEvent(
                    "Click back button succeeded",
                    mapOf(
                        "Event category" to "Payment method",
                        "Current screen" to event.result,
                        "Destination screen" to "-"
                    )
                )
                "Select bank account" -> validator.analyticsManager.trackEvent(
                    "Click back button succeeded",
                    mapOf(
                        "Event category" to "Payment method",
                        "Current screen" to event.result,
                        "Destination screen" to "Upload identity card"
                    )
                )
                "Activation completed" -> validator.analyticsManager.trackEvent(
                    "Click back button succeeded",
                    mapOf(
                        "Event category" to "Payment method",
                        "Current screen" to event.result,
                        "Destination screen" to "-"
                    )
                )
                "Complete store profile" -> validator.analyticsManager.trackEvent(
                    "Click back button succeeded",
                    mapOf(
                        "Event category" to "Payment method",
                        "Current screen" to event.result,
                        "Destination screen" to "-"
                    )
                )
            }
        }
    }
}
