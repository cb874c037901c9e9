/*
 * Builds keyboard notification data from the JSON stored under the "prod_keyboard_notifications"
 * remote config key, which Gson parses into KeyNotificationConfig. Read state lives in
 * KeyIndicatorManager, keyed by content id: markAsRead records an id there, and the list mapping,
 * the unread count and areAllContentsRead all query the same store. So marking content read
 * changes what later calls return. getNotifications parses the currently active config without
 * fetching. getUnreadCount fetches and activates first, then counts. Analytics logging and
 * deeplink checks sit beside these and touch no shared state.
 */
package app.keyboard.presenter

import android.content.Context
import android.net.Uri
import app.data.LocalDataRepository
import analytics3.AnalyticsHub
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import deeplink.NoOpHandler
import io.zalvovia.prismtouch.deeplink.model.DeeplinkFactory
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationViewEntity
import io.zalvovia.prismtouch.keyboard.prismtouch.notification.data.KeyNotification
import io.zalvovia.prismtouch.keyboard.prismtouch.notification.data.KeyNotificationConfig
import io.zalvovia.prismtouch.keyboard.prismtouch.notification.data.KeyNotificationContent
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter

class KeyNotificationRepository(
    private val localRequestManager: LocalDataRepository,
    private val analyticsManager: AnalyticsHub,
    private val keyIndicatorManager: KeyIndicatorManager,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val gson: Gson
) {

    /**
     * The emitted `true` only starts the chain and is ignored. Parsing runs on the io scheduler
     * and mapping on computation, so subscribers receive results on a computation thread.
     */
    fun getNotifications(): Observable<List<KeyNotificationViewEntity>> {
        return Observable.just(true)
            .observeOn(Schedulers.io())
            .map(::parseConfig)
            .observeOn(Schedulers.computation())
            .map(::mapToNotificationViewEntities)
    }

    /**
     * Without a user id this returns 0 and does no fetch. Otherwise it fetches remote config,
     * activates it when the fetch succeeds, and counts the contents whose ids are not yet opened
     * in KeyIndicatorManager.
     */
    fun getUnreadCount(): Single<Int> {
        return if (localRequestManager.hasUserId()) {
            Single.create(::fetchRemoteConfig)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(::countUnseenContents)
        } else {
            Single.just(0)
        }
    }

    fun getContentViewEntities(keyNotificationContents: List<KeyNotificationContent>): Observable<List<KeyNotificationContentViewEntity>> {
        return Observable.just(keyNotificationContents)
            .observeOn(Schedulers.computation())
            .map(::mapToContentViewEntities)
    }

    /**
     * A notification counts as read only when every one of its content ids has been recorded as
     * opened.
     */
    fun areAllContentsRead(keyNotificationViewEntity: KeyNotificationViewEntity): Boolean {
        return keyIndicatorManager.containsAllScreens(keyNotificationViewEntity.contents.map { it.id })
    }

    /**
     * Recording the id here makes it count as opened in every later list, count and read check.
     */
    fun markAsRead(keyNotificationContentViewEntity: KeyNotificationContentViewEntity) {
        keyIndicatorManager.openScreen(keyNotificationContentViewEntity.id)
    }

    fun logNotificationOpened(keyNotificationContentViewEntity: KeyNotificationContentViewEntity) {
        analyticsManager.trackEvent(
            "Open keyboard notifications item succeeded",
            mapOf(
                "Event category" to "Keyboard",
                "Id" to keyNotificationContentViewEntity.id,
                "Title" to keyNotificationContentViewEntity.title,
                "Subtitle" to keyNotificationContentViewEntity.subtitle,
                "Image url" to keyNotificationContentViewEntity.imageUrl,
                "Detail url" to keyNotificationContentViewEntity.detailUrl
            )
        )
    }

    /**
     * The detail URL is resolved through DeeplinkFactory. A NoOpHandler result means no handler
     * matched, so the item is reported as not openable.
     */
    fun canOpenDetailUrl(context: Context, keyNotificationContent: KeyNotificationContentViewEntity): Boolean {
        val deeplinkHandler = DeeplinkFactory().resolve(context, Uri.parse(keyNotificationContent.detailUrl))
        return deeplinkHandler !is NoOpHandler
    }

    /**
     * Reads whatever values are currently active, with no fetch. The Boolean parameter only fits
     * the map call and is unused.
     */
    private fun parseConfig(it: Boolean): KeyNotificationConfig {
        val configString = firebaseRemoteConfig.getString("prod_keyboard_notifications")
        val keyNotificationConfig = gson.fromJson(
            configString,
            KeyNotificationConfig::class.java
        )
        return keyNotificationConfig
    }

    /**
     * Each notification keeps its content list. The fifth constructor argument is always false
     * here, and the last one comes from whether all of its content ids are opened.
     */
    private fun mapToNotificationViewEntities(keyNotificationConfig: KeyNotificationConfig): List<KeyNotificationViewEntity> {
        return keyNotificationConfig.keyNotifications
            .map { keyNotification ->
                KeyNotificationViewEntity(
                    keyNotification.id,
                    keyNotification.title,
                    keyNotification.presentationType,
                    keyNotification.contents,
                    false,
                    keyIndicatorManager.containsAllScreens(keyNotification.contents.map { it.id })
                )
            }
            .toList()
    }

    /**
     * Each content's opened flag is looked up separately in KeyIndicatorManager, so this reflects
     * the read state at mapping time.
     */
    private fun mapToContentViewEntities(contents: List<KeyNotificationContent>): List<KeyNotificationContentViewEntity> =
        contents
            .map {
                KeyNotificationContentViewEntity(
                    it.id,
                    it.title,
                    it.subtitle,
                    it.imageUrl,
                    it.detailUrl,
                    keyIndicatorManager.isScreenOpened(it.id)
                )
            }
            .toList()

    /**
     * Sums the unopened contents across all notifications. For example, notifications with 3 and 2
     * contents, one of them opened, give 4. An empty notification list gives 0.
     */
    private fun countUnseenContents(it: KeyNotificationConfig) =
        it.keyNotifications
            .map(KeyNotification::contents)
            .map(List<KeyNotificationContent>::iterator)
            .sumOf { keyNotificationIterator ->
                keyNotificationIterator.asSequence()
                    .filter { keyNotification ->
                        !keyIndicatorManager.isScreenOpened(keyNotification.id)
                    }
                    .count()
            }

    /**
     * The 3600-second cache expiration lets Remote Config serve values fetched within the last
     * hour without a network call. The Single completes only from the completion listener.
     */
    private fun fetchRemoteConfig(emitter: SingleEmitter<KeyNotificationConfig>) {
        firebaseRemoteConfig
            .fetch(3600L)
            .addOnCompleteListener { onRemoteConfigFetched(emitter, it) }
    }

    /**
     * A failed fetch still emits, parsing whatever values were already active, so the count can be
     * computed from older config.
     */
    private fun onRemoteConfigFetched(
        emitter: SingleEmitter<KeyNotificationConfig>,
        it: Task<*>
    ) {
        // Activating before reading makes freshly fetched values visible to getString in emitConfig.
        if (it.isSuccessful) {
            firebaseRemoteConfig.activate().addOnCompleteListener { emitConfig(emitter) }
        } else {
            emitConfig(emitter)
        }
    }

    /**
     * Parses the active JSON and delivers it as the Single's success value.
     */
    private fun emitConfig(emitter: SingleEmitter<KeyNotificationConfig>) {
        val configString =
            firebaseRemoteConfig.getString("prod_keyboard_notifications")
        emitter.onSuccess(gson.fromJson(configString, KeyNotificationConfig::class.java))
    }

}
