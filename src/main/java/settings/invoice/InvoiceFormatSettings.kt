/*
 * Reads and writes the dropshipper invoice format flag through the local data repository, and
 * records an analytics event for a change. The setter does not track anything, so callers invoke
 * trackDropshipperFormatUpdate separately.
 */
package settings.invoice

import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository

internal class InvoiceFormatSettings(
    override val localRequestManager: LocalDataRepository,
    override val analyticsManager: AnalyticsHub
): DashboardBase() {
    fun getDropshipperFormatEnabled(): Boolean {
        return localRequestManager.isDropshipEnabled()
    }

    fun setDropshipperFormatEnabled(isDropshipperFormatEnabled: Boolean) {
        localRequestManager.setDropshipEnabled(isDropshipperFormatEnabled)
    }

    fun trackDropshipperFormatUpdate(isDropshipperFormatEnabled: Boolean) {
        // The event carries the new flag value alongside fixed category and source labels.
        analyticsManager.trackEvent("Update invoice format setting succeeded", mapOf(
            "Event category" to "Transaction",
            "Event source" to "Settings",
            "Dropshipper format enabled" to isDropshipperFormatEnabled
        ))
    }
}
