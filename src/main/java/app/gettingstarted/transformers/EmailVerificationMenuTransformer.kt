/*
 * Reacts to any GettingStartedAction by logging an email-verification-menu analytics event and
 * then emitting the OpenEmailVerification result. Each action moves to the io scheduler, is
 * tracked and is then mapped, so the event is sent before the result reaches subscribers.
 */
package app.gettingstarted.transformers

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class EmailVerificationMenuTransformer(
    private val analyticsManager: AnalyticsHub,
) :
    ObservableTransformer<GettingStartedAction, MenuResult.OpenEmailVerification> {
        override fun apply(upstream: Observable<GettingStartedAction>): ObservableSource<MenuResult.OpenEmailVerification> {
        return upstream.observeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnNext { trackEmailVerificationMenuOpened(it) }
            .map { toOpenEmailVerificationMenu(it) }
    }

    private fun trackEmailVerificationMenuOpened(
        it: GettingStartedAction,
    ) {
        // The event name and properties are constant. The incoming action only triggers the call,
        // and none of its fields are read.
        analyticsManager.trackEvent(
            "Open getting started menu succeeded", mapOf(
                "Menu name" to "Email verification menu",
                "Event category" to "Getting started",
            )
        )
    }

    private fun toOpenEmailVerificationMenu(it: GettingStartedAction) = MenuResult.OpenEmailVerification
}
