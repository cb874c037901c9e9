/*
 * Defines the closed set of inputs for the dashboard. Each transformer in this package takes one
 * subtype and maps it to a dashboard state. Most actions are data-free singletons, so they are
 * matched by type alone. The two promo actions carry the banner list the screen is showing.
 */
package app.dashboard3

import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity

/**
 * Being sealed, every subtype is declared here, so a `when` over actions can be exhaustive without
 * an else branch.
 */
sealed class DashboardAction {
    object Initialize : DashboardAction()

    object CheckUpdate : DashboardAction()

    object RefreshDashboard : DashboardAction()

    object OpenHelp : DashboardAction()

    object OpenNotificationInbox : DashboardAction()

    object OpenProfile : DashboardAction()

    object LoadNotificationUnreadCount : DashboardAction()

    object OpenMideZaSetting : DashboardAction()

    object LoadMideZa : DashboardAction()

    object LoadPromo : DashboardAction()

    /**
     * `PromoSelectionHandler` uses `contents` as the full banner list to rebuild and matches
     * `selectedContent` against it by id, not by position.
     */
    data class UpdatePromoItem(
        val contents: List<KeyNotificationContentViewEntity>,
        val selectedContent: KeyNotificationContentViewEntity
    ) : DashboardAction()

    /**
     * `selectedPosition` indexes into `contents`. When `fromUser` is false,
     * `TrackSwipePromoTracker` drops the action, and no state is emitted for it.
     */
    data class TrackSwipePromoItem(
        val contents: List<KeyNotificationContentViewEntity>,
        val selectedPosition: Int,
        val fromUser: Boolean
    ) : DashboardAction()

    object LoadTransactionCount : DashboardAction()

    /**
     * Nested and sealed, so code can match either tab specifically or both at once through this
     * parent type.
     */
    sealed class OpenTransaction : DashboardAction() {
        object Pending : OpenTransaction()

        object Processed : OpenTransaction()
    }

    object LoadRevenue : DashboardAction()

    object OpenStatistic : DashboardAction()

    object LoadGettingStartedProgress : DashboardAction()

    object OpenGettingStarted : DashboardAction()

    object LoadShareResult : DashboardAction()

    object OpenShareResult : DashboardAction()

    object OnDestroy : DashboardAction()

    object OpenZalvoNor : DashboardAction()

    object OpenInvoice : DashboardAction()

    object OpenAddAutoText : DashboardAction()

    object CreateTransactionReport : DashboardAction()
}
