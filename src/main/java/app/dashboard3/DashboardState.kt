/*
 * Declares every state a dashboard stream can emit, as one sealed hierarchy. Plain singleton
 * objects mark one-off signals, such as opening a screen, refreshing or closing. Nested sealed
 * families group the stages of one section: list, result, status, revenue, update, navigation,
 * transaction counts, task progress and open-transaction targets. This lets a consumer match one
 * family at a time. Transformers in this package, such as SolteFenStateMapper, emit subtypes of
 * it. Amounts and counts travel as String, while status and revenue colour or background values
 * are Int.
 */
package app.dashboard3

import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivityExtra

/**
 * Adding a subtype breaks compilation of every exhaustive `when` expression over DashboardState
 * until the new case is handled.
 */
sealed class DashboardState {
    /**
     * Each object is a singleton, so two emissions of the same state are equal by identity and
     * carry no payload to tell them apart.
     */
    object OpenStatistic : DashboardState()
    object Idle : DashboardState()
    object OpenZalvoNor : DashboardState()
    object Destroyed : DashboardState()
    object OpenMideZaSetting : DashboardState()
    object OpenShareResult : DashboardState()
    object OpenAddAutoText : DashboardState()
    object OpenCreateInvoice : DashboardState()

    object Failed : DashboardState()
    object Closed : DashboardState()
    object OpenNotificationInbox : DashboardState()
    object Refreshing : DashboardState()
    object OpenProfile : DashboardState()
    object OpenHelp : DashboardState()
    object OpenGettingStarted : DashboardState()
    object OpenCreateTransactionReport : DashboardState()
    object SwipePromoItemTracked : DashboardState()

    /**
     * This is a plain class, not a data class, so two instances with the same extra are not equal.
     * The extra may be null.
     */
    class TutorialState(val tutorialExtra: TutorialActivityExtra?) : DashboardState()
    data class NotificationUnreadCount(val count: String) : DashboardState()
    data class StoreInfo(val storeName: String, val storePictureUrl: String) : DashboardState()

    sealed class ListState : DashboardState() {
        object EmptyContent : ListState()

        /**
         * Each subclass overrides content and passes the same list up to the parent. SingleContent
         * and MultipleContent hold identical data, so only the subtype tells them apart.
         */
        sealed class ContentState(open val content: List<KeyNotificationContentViewEntity>) : ListState() {
            data class SingleContent(override val content: List<KeyNotificationContentViewEntity>) : ContentState(content)
            data class MultipleContent(override val content: List<KeyNotificationContentViewEntity>) : ContentState(content)
        }
    }

    sealed class ResultState : DashboardState() {
        object ResultError : ResultState()
        object Loading : ResultState()
        /**
         * Groups the two outcomes of a load that succeeded, apart from Loading and ResultError.
         * SolteFenStateMapper emits Loading first, then one of these or ResultError.
         */
        sealed class ResultBase : ResultState() {
            object ResultEmpty : ResultBase()
            data class Result(
                val total: String,
                val message: String
            ) : ResultBase()
        }
    }

    sealed class StatusState : DashboardState() {
        object StatusHidden : StatusState()
        /**
         * Despite its name, this family also holds StatusLoading and StatusError, so matching it
         * covers everything except StatusHidden.
         */
        sealed class StatusLoadedBase : StatusState() {
            object StatusLoading : StatusLoadedBase()
            data class StatusLoaded(
                val statusText: Int,
                val statusBackground: Int,
                val containerBackground: Int
            ) : StatusLoadedBase()

            object StatusError : StatusLoadedBase()
        }
    }

    sealed class RevenueState : DashboardState() {
        object RevenueEmpty : RevenueState()

        /**
         * Covers loaded, loading and error, leaving RevenueEmpty as the only RevenueState outside
         * it.
         */
        sealed class RevenueStatus : RevenueState() {
            data class RevenueLoaded(
                val revenue: String,
                val revenuePercentage: String,
                val revenuePercentageColor: Int
            ) : RevenueStatus()

            object RevenueLoading : RevenueStatus()
            object RevenueError : RevenueStatus()
        }
    }

    sealed class UpdateState : DashboardState() {
        object ForceUpdate : UpdateState()
        object SoftUpdate : UpdateState()
    }

    sealed class NavigationState : DashboardState() {
        data class DeeplinkNavigation(val deeplinkUrl: String) : NavigationState()
        data class WebViewNavigation(val url: String, val title: String) : NavigationState()
    }

    sealed class TransactionCountState : DashboardState() {
        object CountLoading : TransactionCountState()
        object CountError : TransactionCountState()
        data class CountLoaded(val pendingCount: String, val processedCount: String) : TransactionCountState()
    }

    sealed class TaskProgress : DashboardState() {
        object TaskProgressDone : TaskProgress()
        object TaskProgressNone : TaskProgress()
        /**
         * The percentage is an Int, while the tasks left arrive as a String.
         */
        data class TaskProgressLoaded(val completedTasksPercentage: Int,
                          val totalTasksLeft: String): TaskProgress()
    }

    sealed class OpenTransaction : DashboardState() {
        object Pending : OpenTransaction()
        object Processed : OpenTransaction()
    }

}
