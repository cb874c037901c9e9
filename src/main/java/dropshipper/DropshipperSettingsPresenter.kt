package dropshipper

import analytics3.AnalyticsHub
import app.data.LocalDataRepository

/**
 * The dropship switch of the settings screen. The value is kept on the device only, per user.
 */
class DropshipperSettingsPresenter(
    private val localRequestManager: LocalDataRepository,
    private val analyticsManager: AnalyticsHub
) {

    fun isDropshipEnabled(): Boolean = localRequestManager.isDropshipEnabled()

    fun storeDropshipEnabled(enabled: Boolean) {
        localRequestManager.setDropshipEnabled(enabled)
    }

    /**
     * Reports the new value; the value itself is already stored by storeDropshipEnabled.
     */
    fun updateDropshipEnabled(enabled: Boolean) {
        analyticsManager.trackEvent(
            "Update dropship setting succeeded",
            mapOf("Event category" to "Settings", "Enabled" to enabled),
            mapOf("Event category" to "Settings", "Enabled" to enabled)
        )
    }
}
