/*
 * Sealed set of MVI view states for the dashboard screen. Parameterless objects carry no data
 * beyond their type, and data classes carry the text and values a section shows. Nested sealed
 * groups let a `when` handle a whole section, or part of one, with a single `is` check. For
 * example, matching RevenueBase covers loaded, error and loading, and leaves RevenueEmpty to its
 * own branch.
 */
package app.dashboard4

import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivityExtra
import mvi.MviViewState

sealed class DashboardState: MviViewState {

    object Idle : DashboardState()
    /**
     * tutorialExtra is nullable, so a Tutorial state may be emitted with no extra attached.
     */
    class Tutorial(val tutorialExtra: TutorialActivityExtra?) : DashboardState()

    sealed class UpdateNeeded : DashboardState() {
        object OpenForceUpdate : UpdateNeeded()
        object ShowUpdateDialog : UpdateNeeded()
    }

    data class StoreInfo(
        val storeName: String,
        val storePictureUrl: String
    ) : DashboardState()

    object OpenShippingCostSearch : DashboardState()
    object Paused : DashboardState()
    object OpenAutoTextEditor : DashboardState()
    object Timeout : DashboardState()
    object OpenTransactionDetailsEditor : DashboardState()
    object Retry : DashboardState()
    object Offline : DashboardState()
    object OpenSettings : DashboardState()
    object OpenMideZaActivation : DashboardState()
    object Cancelled : DashboardState()
    object OpenSolteFen : DashboardState()
    object OpenValvoNex : DashboardState()
    object Dismissed : DashboardState()
    object OpenSupport : DashboardState()
    object OpenInbox : DashboardState()
    object OpenGettingStarted : DashboardState()
    object OpenTransactionReport : DashboardState()


    /**
     * The count is already a String, so any formatting of the number happens before this state is
     * built.
     */
    data class NotificationUnreadCount(
        val count: String
    ) : DashboardState()

    /**
     * Hidden and Visible are separate groups so a renderer can decide badge visibility with one
     * check on StatusBadgeVisible, then pick the loading, error or styled content.
     */
    sealed class StatusBadge : DashboardState() {
        object StatusBadgeHidden : StatusBadge()

        sealed class StatusBadgeVisible : StatusBadge() {
            object StatusBadgeLoading : StatusBadgeVisible()
            object StatusBadgeError : StatusBadgeVisible()

            data class StatusBadgeStyled(
                val statusText: Int,
                val statusBackground: Int,
                val containerBackground: Int
            ) : StatusBadgeVisible()
        }
    }

    sealed class DeeplinkState : DashboardState() {
        data class Deeplink(val deeplinkUrl: String) : DeeplinkState()
        /**
         * Unlike Deeplink, WebViewLink also carries a title alongside its URL.
         */
        data class WebViewLink(val url: String, val title: String) : DeeplinkState()
    }

    // action state
    sealed class OpenTransactionList : DashboardState() {
        object Transactions : OpenTransactionList()
        object ShippingTransactions : OpenTransactionList()
    }

    // Counts State
    sealed class CountsState : DashboardState() {
        data class CountsLoaded(val pendingCount: String, val processedCount: String) : CountsState()
        object CountsError : CountsState()
        object CountsLoading : CountsState()
    }

    // Revenue State
    sealed class RevenueState : DashboardState() {
        /**
         * RevenueEmpty sits outside RevenueBase, so a branch on RevenueBase never catches the
         * empty case.
         */
        sealed class RevenueBase : RevenueState() {
            data class RevenueLoaded(
                val revenue: String,
                val revenuePercentage: String,
                val revenuePercentageColor: Int
            ) : RevenueBase()


            object RevenueError : RevenueBase()
            object RevenueLoading : RevenueBase()
        }

        object RevenueEmpty : RevenueState()
    }

    // Result State
    sealed class ResultState : DashboardState() {
        object ResultError : ResultState()

        /**
         * ResultError and ResultLoading lie outside ResultBase.
         */
        sealed class ResultBase : ResultState() {
            data class ResultLoaded(
                val total: String, val message: String
            ) : ResultBase()

            /**
             * ResultNone carries no total or message, unlike ResultLoaded.
             */
            object ResultNone : ResultBase()
        }


        object ResultLoading : ResultState()
    }

    // Key Notification Content State
    sealed class ContentState : DashboardState() {
        /**
         * Both subclasses override content, and their data-class equals and hashCode use that
         * list, so two states holding equal lists compare equal. The list size is not checked
         * here, so whoever builds the state decides between Single and Multiple.
         */
        sealed class ContentList(
            open val content: List<KeyNotificationContentViewEntity>
        ): ContentState() {
            data class SingleContent(
                override val content: List<KeyNotificationContentViewEntity>
            ): ContentList(content)

            data class MultipleContent(
                override val content: List<KeyNotificationContentViewEntity>
            ): ContentList(content)
        }

        object ContentEmpty : ContentState()
    }

    // Completion State
    sealed class CompletionState : DashboardState() {
        /**
         * The percentage is an Int with no range check, while the tasks-left count is preformatted
         * text.
         */
        data class CompletionLoaded(
            val completedTasksPercentage: Int,
            val totalTasksLeft: String
        ): CompletionState()

        /**
         * CompletionDone and CompletionNone are distinct objects, so a renderer can tell them
         * apart by type alone.
         */
        object CompletionDone : CompletionState()
        object CompletionNone : CompletionState()
    }
}
