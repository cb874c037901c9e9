/*
 * Settings logic for the simple invoice format, which is a boolean flag stored in
 * LocalDataRepository.
 */
package app.settings

import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository

class InvoiceFormatSettings(
    private val requestManager: LocalDataRepository,
    override val analyticsManager: AnalyticsHub,
) : DashboardBase() {
    /**
     * Not cached, so each read queries the repository again.
     */
    val isSimpleFormatEnabled: Boolean
        get() = requestManager.isSimpleFormatInvoice()

    fun setSimpleFormatEnabled(value: Boolean) {
        requestManager.setSimpleFormatInvoice(value)
    }

    /**
     * Only reports the event to analytics and stores nothing, so the value must be saved
     * separately through setSimpleFormatEnabled.
     */
    fun trackInvoiceFormatUpdate(value: Boolean) {
        analyticsManager.trackEvent(
            "Update invoice format setting succeeded",
            mapOf(
                "Event category" to "Transaction",
                "Event source" to "Settings",
                "Simple format enabled" to value,
            ),
        )
    }
}
