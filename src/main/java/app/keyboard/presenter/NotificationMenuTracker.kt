/*
 * Backs the keyboard's more menu by reading the unread count and the login state, and by tracking
 * taps on menu items. The four track methods send the same event name under the keyboard category
 * and differ only in their menu item label.
 */
package app.keyboard.presenter

import analytics3.AnalyticsHub
import app.data.LocalDataRepository
import app.util.RxBus
import io.reactivex.Observable
import io.reactivex.Single
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowNotificationViewEvent

/**
 * The keyboard's more menu: the unread notification counter, the login check and the tracking
 * of each menu item.
 */
class NotificationMenuTracker(
    private val keyNotificationPresenter: KeyNotificationRepository,
    private val localRequestManager: LocalDataRepository,
    private val analyticsManager: AnalyticsHub
) {

    fun getNotificationCounter(): Single<Int> = keyNotificationPresenter.getUnreadCount()

    fun isLoggedIn(): Boolean = localRequestManager.hasUserId()

    fun observeShowNotificationEvents(): Observable<ShowNotificationViewEvent> =
        RxBus.subject.ofType(ShowNotificationViewEvent::class.java)

    fun trackOpenDashboard() = trackMenu("Dashboard")

    fun trackOpenNotifications() = trackMenu("Notifications")

    fun trackOpenKeyboardSettings() = trackMenu("Keyboard settings")

    fun trackOpenTutorialHelp() = trackMenu("Tutorial help")

    /**
     * One event name for all items, so the "Menu item" value is the only thing that tells the four
     * taps apart.
     */
    private fun trackMenu(item: String) {
        analyticsManager.trackEvent(
            "Open keyboard more menu item succeeded",
            mapOf("Event category" to "Keyboard", "Menu item" to item)
        )
    }
}
