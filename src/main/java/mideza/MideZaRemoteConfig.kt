package mideza

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Remote Config switches for the in-house payment (MideZa): whether it can be used at all, and
 * whether its onboarding is offered to eligible store owners.
 */
class MideZaRemoteConfig(private val firebaseRemoteConfig: FirebaseRemoteConfig) {

    fun isSellyPaymentEnabled(): Boolean {
        return firebaseRemoteConfig.getBoolean("prod_selly_payment_enabled")
    }

    fun isSellyPaymentOnboardingEnabled(): Boolean {
        return firebaseRemoteConfig.getBoolean("prod_selly_payment_onboarding_enabled")
    }
}
