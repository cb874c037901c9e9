package app.dashboard4

import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity

/**
 * Sealed, so every `when` expression over DashboardIntent must handle each subtype here; adding one
 * stops such expressions compiling until they cover it.
 */
sealed class DashboardIntent {
    object OpenZalvoNor : DashboardIntent()

    object LoadNotificationUnreadCount : DashboardIntent()
    object OpenNotificationInbox : DashboardIntent()
    object OnDestroy : DashboardIntent()
    object OpenShareResult : DashboardIntent()
    object OpenAddAutoText : DashboardIntent()

    object SettingsLoaded : DashboardIntent()
    object OpenProfile : DashboardIntent()
    object RefreshDashboard : DashboardIntent()
    object OpenStatistic : DashboardIntent()

    object OpenMideZaSetting : DashboardIntent()
    object LoadPromo : DashboardIntent()
    object Initialize : DashboardIntent()
    object CheckUpdate : DashboardIntent()

    object OpenGettingStarted : DashboardIntent()
    object OpenHelp : DashboardIntent()

    /**
     * Nested sealed groups let a `when` match a whole group with one `is LoadShareResult` branch, or
     * match each member separately.
     */
    sealed class LoadShareResult : DashboardIntent() {
        object Reload : LoadShareResult()
        object OnResume : LoadShareResult()
    }

    object OpenInvoice : DashboardIntent()
    /**
     * Data class, so two instances holding equal values compare equal, unlike the object intents,
     * which each have a single instance.
     */
    data class ClickPromoItem(
        val contents: List<KeyNotificationContentViewEntity>,
        val selectedContent: KeyNotificationContentViewEntity
    ) : DashboardIntent()

    sealed class OpenTransaction : DashboardIntent() {
        object Pending : OpenTransaction()
        object Processed : OpenTransaction()
    }

    sealed class LoadRevenue : DashboardIntent() {
        object Reload : LoadRevenue()
        object OnResume : LoadRevenue()
    }

    sealed class LoadGettingStartedProgress : DashboardIntent() {
        object Reload : LoadGettingStartedProgress()
    }

    object CreateTransactionReport : DashboardIntent()
    data class SwipePromoItem(
        val contents: List<KeyNotificationContentViewEntity>,
        val selectedPosition: Int,
        val fromUser: Boolean
    ) : DashboardIntent()

    sealed class LoadTransactionCount : DashboardIntent() {
        object Reload : LoadTransactionCount()
        object OnResume : LoadTransactionCount()
    }

    sealed class LoadMideZa : DashboardIntent() {
        object Reload : LoadMideZa()
        object OnResume : LoadMideZa()
    }
}
