/*
 * Turns each unread-count request into a badge text state, reading the count from the repository
 * synchronously on the upstream's thread.
 */
package app.dashboard3

import android.content.Context
import androidx.annotation.VisibleForTesting
import dashboard.DashboardRepository
import io.zalvovia.prismtouch.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class UnreadCountTransformer(
    private val dashboardRepository: DashboardRepository,
    private val context: Context
) : ObservableTransformer<DashboardAction.LoadNotificationUnreadCount, DashboardState.NotificationUnreadCount> {

    companion object {
        private const val SPINNER_MAX = 99
    }

    override fun apply(upstream: Observable<DashboardAction.LoadNotificationUnreadCount>): ObservableSource<DashboardState.NotificationUnreadCount> {
        return upstream
            .map { fetchUnreadCount(it) }
            .map { toUnreadCountResult(it) }
    }

    private fun fetchUnreadCount(
        action: DashboardAction.LoadNotificationUnreadCount
    ) = dashboardRepository.getBadgeCount()

    private fun toUnreadCountResult(
        count: Int
    ) = DashboardState.NotificationUnreadCount(
        count = formatUnreadCount(count)
    )

    /**
     * Below 1 gives an empty string, above SPINNER_MAX (99) the unread_count_hundred text,
     * otherwise the digits. For example, 0 gives an empty string, 42 gives "42" and 150 gives the
     * resource text. It is public so tests can call it.
     */
    @VisibleForTesting
    fun formatUnreadCount(count: Int) = when {
        count < 1 -> ""
        count > SPINNER_MAX -> context.getString(R.string.unread_count_hundred)
        else -> count.toString()
    }
}
