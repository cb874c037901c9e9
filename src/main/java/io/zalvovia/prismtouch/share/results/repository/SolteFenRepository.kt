package io.zalvovia.prismtouch.share.results.repository

import app.server.ServerRequestManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.reactivex.Observable

/**
 * The referral results: the user's counts come from the server, the screen's rules and banners
 * from Remote Config.
 */
class SolteFenRepository(
        private val serverRequestManager: ServerRequestManager,
        private val firebaseRemoteConfig: FirebaseRemoteConfig,
        private val gson: Gson
) {
    /**
     * A response without results gives an empty list.
     */
    fun getShareSellyResults(): Observable<List<ShareSellyResult>> =
            serverRequestManager.getShareSellyResults()
                    .map { it.data?.shareSellyResults.orEmpty() }

    /**
     * Read when subscribed, so the latest fetched config is used.
     */
    fun getShareSellyResultsProperties(): Observable<ShareSellyResultsProperties> =
            Observable.fromCallable {
                val json = firebaseRemoteConfig.getString("prod_share_selly_results_properties")
                gson.fromJson(json, ShareSellyResultsProperties::class.java)
            }
}
