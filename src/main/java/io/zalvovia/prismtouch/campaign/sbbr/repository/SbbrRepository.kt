package io.zalvovia.prismtouch.campaign.sbbr.repository

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

class SbbrRepository(
        private val firebaseRemoteConfig: FirebaseRemoteConfig,
        private val gson: Gson
) {
    fun getSbbrProperties(): SbbrProperties {
        val sbbrPropertiesJson: String = firebaseRemoteConfig.getString("prod_sbbr_properties")
        // JSON keys must be named id, imageUrl and content to fill the properties.
        // Gson gives null for an empty string, as an absent or not yet fetched key reads.
        return gson.fromJson(sbbrPropertiesJson, SbbrProperties::class.java) ?: SbbrProperties("", "", "")
    }
}
