package analytics3

import io.zalvovia.prismtouch.onboarding.model.User

/**
 * A tracker that also sends its queue on demand and follows the signed-in user (Firebase).
 */
interface AnalyticsProvider : AnalyticsTracker {
    fun flush()

    fun onUserChanged(user: User?, isFromRemote: Boolean)

    fun setUserProperties(user: User)
}
