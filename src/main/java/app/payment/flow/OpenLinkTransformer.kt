/*
 * Builds an OpenLink effect from each titled link action's title and url, then records an
 * analytics event for it. Tracking sits after map in doOnNext, so it reads the values from the
 * built effect and runs just before that effect reaches downstream.
 */
package app.payment.flow

import analytics3.AnalyticsHub
import analytics3.AnalyticsTracker
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenLinkTransformer(
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<PaymentAction.TitledLinkAction, ScreenEffect.OpenLink> {
    override fun apply(upstream: Observable<PaymentAction.TitledLinkAction>): ObservableSource<ScreenEffect.OpenLink> {
        return upstream
            .map { action ->
                ScreenEffect.OpenLink(action.title, action.url)
            }
            .doOnNext { linkResult ->
                trackLinkOpened(linkResult)
            }
    }

    /**
     * The title and url go into the event unchanged, under the Link name and Link url keys.
     */
    private fun trackLinkOpened(linkResult: ScreenEffect.OpenLink) = AnalyticsTracker.trackEvent(
        analyticsManager,
        "Open link succeeded",
        mapOf(
            "Event category" to "Payment method",
            "Link name" to linkResult.title,
            "Link url" to linkResult.url,
            "Event source" to "Acme payment activation"
        )
    )
}
