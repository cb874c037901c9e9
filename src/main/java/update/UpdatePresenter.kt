/*
 * Exposes the loader's update type stream and records analytics events for the user's choices on
 * force update, soft update and reinstall prompts. Each track method sends a fixed event name with
 * an event category of version update. The update prompts add an update type of Force or Soft,
 * while the reinstall events carry only the category.
 */
package update

import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import io.zalvovia.prismtouch.update.model.UpdateType
import io.zalvovia.prismtouch.update.presenter.UpdateTypeLoader

class UpdatePresenter(private val updateTypeLoader: UpdateTypeLoader,
                      override val analyticsManager: AnalyticsHub) : DashboardBase() {

    fun getUpdateTypeStream(): io.reactivex.Observable<UpdateType> {
        return updateTypeLoader.observeUpdateType()
    }

    /**
     * Shares its event name with trackAcceptSoftUpdate; only the update type value tells the two
     * apart.
     */
    fun trackAcceptForceUpdate() {
        analyticsManager.trackEvent(
            "Accept version update succeeded",
            mapOf(
                "Event category" to "Version update",
                "Update type" to "Force")
        )
    }

    fun trackSkipForceUpdate() {
        analyticsManager.trackEvent(
            "Skip version update succeeded",
            mapOf(
                "Event category" to "Version update",
                "Update type" to "Force")
        )

    }

    /**
     * No update type key is sent here, so reinstall events cannot be split by update type.
     */
    fun trackAcceptReinstall() {
        analyticsManager.trackEvent(
            "Accept reinstall app succeeded",
            mapOf(
                "Event category" to "Version update"
            )
        )
    }

    fun trackSkipReinstall() {
        analyticsManager.trackEvent(
            "Skip reinstall app succeeded",
            mapOf(
                "Event category" to "Version update"
            )
        )
    }

    fun trackAcceptSoftUpdate() {
        analyticsManager.trackEvent(
            "Accept version update succeeded",
            mapOf(
                "Event category" to "Version update",
                "Update type" to "Soft")
        )

    }

    fun trackSkipSoftUpdate() {
        analyticsManager.trackEvent(
            "Skip version update succeeded",
            mapOf(
                "Event category" to "Version update",
                "Update type" to "Soft")
        )
    }

}
