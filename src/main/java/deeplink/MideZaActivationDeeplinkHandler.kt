/*
 * Opens the activation screen over the dashboard only when a user ID is stored and
 * PaymentMethodFilter reports the payment method as available for the stored user and storefront
 * under the remote onboarding switch. handle pulls the remote config from the dependency graph
 * first, because the lateinit field is read inside that check. If either condition fails, the user
 * is routed to login with the URI as the source.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import app.di.EntryPointAccessor
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationActivity
import mideza.MideZaRemoteConfig
import settings.payment.PaymentMethodFilter

class MideZaActivationDeeplinkHandler: DeeplinkHandler() {
    lateinit var mideZaRemoteConfig: MideZaRemoteConfig
    override fun handle(
        context: Context,
        uri: Uri,
        localRequestManager: LocalDataRepository
    ) {
        injectRemoteConfig()
        if (localRequestManager.hasUserId() &&
            PaymentMethodFilter.isSellyPaymentAvailable(
                localRequestManager.user,
                localRequestManager.storefront,
                mideZaRemoteConfig.isSellyPaymentOnboardingEnabled()
            )
        ) {
            openMideZaActivation(context)
        } else {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
        }
    }

    fun injectRemoteConfig() {
        val entryPoint = EntryPointAccessor.fromContext(
            PrismTouchApplication.appContext,
            MideZaRemoteConfigProvider::class.java
        )
        mideZaRemoteConfig = entryPoint.provideRemoteConfig()
    }

    fun openMideZaActivation(context: Context) {
        startWithBackStack(
                context,
            Intent(context, MideZaActivationActivity::class.java)
            )
    }

    /**
     * Entry-point contract that EntryPointAccessor resolves from the application context to supply
     * the remote config.
     */
    interface MideZaRemoteConfigProvider {
        fun provideRemoteConfig(): MideZaRemoteConfig
    }
}
