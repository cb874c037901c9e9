/*
 * Loads tutorial definitions from Firebase Remote Config, where each one is a JSON string stored
 * under a fixed key. Each getter passes its key to fetchConfig, which parses the string with Gson
 * into a TutorialConfig. toEntity then turns that config into a TutorialEntity whose text fields
 * and list are never null.
 */
package app.tutorial3

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.zalvovia.prismtouch.tutorial.presentation.TutorialContentEntity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialEntity
import io.zalvovia.prismtouch.tutorial.repository.model.TutorialConfig

class TutorialRepository(
    private val gson: Gson,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
) {

    fun getAutoFillOrderTutorial(): TutorialEntity =
        fetchConfig("prod_tutorial_auto_fill_order").toEntity()

    fun getCreateInvoiceDashboardTutorial(): TutorialEntity =
        fetchConfig("prod_tutorial_create_invoice_dashboard").toEntity()

    fun getKeyboardTutorial(): TutorialEntity =
        fetchConfig("prod_tutorial_keyboard").toEntity()

    fun getZalvoNorTutorial(): TutorialEntity =
        fetchConfig("prod_tutorial_shipping_booking").toEntity()

    fun fetchConfig(key: String): TutorialConfig {
        return try {
            val config = firebaseRemoteConfig.getString(key)
            gson.fromJson(config, TutorialConfig::class.java)
        } catch (e: Exception) {
            // Any exception from reading or parsing yields an empty config, so the caller gets a
            // blank tutorial instead of an error.
            TutorialConfig(name = "", contents = emptyList())
        }
    }

    fun TutorialConfig.toEntity() = TutorialEntity(
        name = name.orEmpty(),
        contents = contents?.map {
            TutorialContentEntity(
                imageUrl = it.url.orEmpty(),
                name = it.name.orEmpty(),
                duration = it.durationInMs?.toLongOrNull() ?: 0,
            )
        } ?: emptyList(),
    )

}
