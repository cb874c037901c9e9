package mideza

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.MideZaConfig

/**
 * Remote Config for the in-house payment (MideZa): one JSON document with the on/off switches,
 * the learn-more and terms URLs and the terms and conditions. It is read and parsed on each use,
 * so a later Remote Config activation shows up on the next read.
 */
class MideZaRemoteConfig(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val gson: Gson
) {

    val config: MideZaConfig
        get() = gson.fromJson(firebaseRemoteConfig.getString("prod_selly_payment_config"), MideZaConfig::class.java)

    fun isSellyPaymentEnabled(): Boolean {
        return config.sellyPaymentEnabled
    }

    fun isSellyPaymentOnboardingEnabled(): Boolean {
        return config.sellyPaymentOnboardingEnabled
    }
}
