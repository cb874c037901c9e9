package app.dashboard3

import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity

/**
 * All dashboard intents. Most carry no data and are singletons, so equality between them is
 * identity.
 */
sealed class DashboardAction {
    object ClearCache : DashboardAction()

    object CheckUpdate : DashboardAction()

    object RefreshDashboard : DashboardAction()

    object OpenHelp : DashboardAction()

    object OpenMenu : DashboardAction()

    object OpenProfile : DashboardAction()

    object OpenWallet : DashboardAction()

    object OpenReport : DashboardAction()

    object OpenNotifications : DashboardAction()

    object OpenSettings : DashboardAction()

    /**
     * selectedContent is matched against contents by id, not by position.
     */
    data class UpdatePromoItem(
        val contents: List<KeyNotificationContentViewEntity>,
        val selectedContent: KeyNotificationContentViewEntity
    ) : DashboardAction()

    /**
     * selectedPosition indexes into contents. When fromUser is false, the tracker ignores the
     * swipe.
     */
    data class TrackSwipePromoItem(
        val contents: List<KeyNotificationContentViewEntity>,
        val selectedPosition: Int,
        val fromUser: Boolean
    ) : DashboardAction()

    object OpenTransactions : DashboardAction()

    sealed class LoadState : DashboardAction() {
        object Loading : LoadState()

        object Ready : LoadState()
    }

    object LoadRevenue : DashboardAction()

    object OpenBalance : DashboardAction()

    object OpenPromo : DashboardAction()

    object OpenGettingStarted : DashboardAction()

    object OpenCashier : DashboardAction()

    object OpenStatistics : DashboardAction()

    object OpenCategory : DashboardAction()

    object OpenStore : DashboardAction()

    object OpenInvoice : DashboardAction()

    object OpenInvoiceList : DashboardAction()

    object CreateTransactionReport : DashboardAction()
}
