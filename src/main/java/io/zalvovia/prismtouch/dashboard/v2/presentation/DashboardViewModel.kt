/*
 * Runs the dashboard screen's intent-to-state loop with RxJava. Intents from the view enter
 * through bind and are pushed into intentEmitter. The chain built in the constructor maps each
 * intent to a DashboardAction and hands the actions to DashboardProcessor. It then turns every
 * result the processor emits into a DashboardState and pushes that into viewStateEmitter, which
 * the view reads through viewStates. The two subjects are the only shared state. The chain is
 * wired once at construction, so bind and viewStates can be called at any later point, and
 * complete ends both streams.
 */
package io.zalvovia.prismtouch.dashboard.v2.presentation

import androidx.lifecycle.ViewModel
import mvi.MviPresenter
import app.util.Logger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import app.dashboard3.DashboardAction
import app.dashboard3.DashboardProcessor
import app.dashboard3.DashboardState as DashboardResult
import app.dashboard4.DashboardState
import app.dashboard4.DashboardIntent

/**
 * dashboardProcessor is not kept as a field; it is used only to build the chain in init.
 */
class DashboardViewModel(
    dashboardProcessor: DashboardProcessor,
    private val intentEmitter: PublishSubject<DashboardIntent>,
    private val viewStateEmitter: PublishSubject<DashboardState>,
) : ViewModel(),
    MviPresenter<DashboardIntent, DashboardAction, DashboardResult, DashboardState> {
    /**
     * scan emits its Idle seed when this chain is subscribed, during construction and before any
     * view can subscribe to viewStates, and a PublishSubject does not replay it. Because
     * viewStateEmitter is subscribed as the observer, a completion or error from the processor
     * chain terminates it as well, and no later state can be emitted.
     */
    init {
        // Every state reaches viewStateEmitter's subscribers on a Schedulers.io thread, so a view
        // has to move to its main thread before drawing.
        intentEmitter
            .map(::mapIntent)
            .compose(dashboardProcessor)
            .scan(DashboardState.Idle, ::reduceState)
            .observeOn(Schedulers.io())
            .subscribe(viewStateEmitter)
    }

    /**
     * Forwards each view intent into intentEmitter, so several bound streams all feed the same
     * chain. An error in the view's stream is only logged; it ends that subscription without
     * terminating intentEmitter. Disposing the returned Disposable stops the forwarding.
     */
    override fun bind(intents: Observable<DashboardIntent>): Disposable =
        intents
            .doOnNext(::ignoreIntent)
            .subscribe(
                { intent -> emitIntent(intent) }, { throwable -> logProcessError(throwable) },
            )

    /**
     * hide() keeps callers from casting the result back to a subject and pushing states into it. A
     * subscriber sees only the states emitted after it subscribes.
     */
    override fun viewStates(): Observable<DashboardState> = viewStateEmitter.hide()

    /**
     * The direct onComplete on viewStateEmitter ends the view stream at once instead of waiting
     * for the chain to finish. Subjects ignore events after they terminate, so intents that bind
     * still forwards after this are dropped.
     */
    fun complete() {
        intentEmitter.onComplete()
        viewStateEmitter.onComplete()
    }

    /**
     * No else branch, so every DashboardIntent subtype must be listed here. Several intents share one
     * action.
     */
    fun intentToAction(intent: DashboardIntent): DashboardAction {
        // Intents that differ only by trigger, such as LoadRevenue.Reload and
        // LoadRevenue.OnResume, become the same action, so the processor cannot tell them apart.
        // ClickPromoItem and SwipePromoItem are the only intents whose data is carried on; their
        // fields are copied into their actions unchanged.
        return when (intent) {
            is DashboardIntent.LoadNotificationUnreadCount -> DashboardAction.LoadNotificationUnreadCount
            is DashboardIntent.SettingsLoaded,
            is DashboardIntent.RefreshDashboard,
            -> DashboardAction.RefreshDashboard
            is DashboardIntent.OpenNotificationInbox -> DashboardAction.OpenNotificationInbox
            is DashboardIntent.OpenInvoice -> DashboardAction.OpenInvoice
            is DashboardIntent.Initialize -> DashboardAction.Initialize
            is DashboardIntent.OpenMideZaSetting -> DashboardAction.OpenMideZaSetting
            is DashboardIntent.OpenHelp -> DashboardAction.OpenHelp
            is DashboardIntent.LoadPromo -> DashboardAction.LoadPromo
            is DashboardIntent.LoadShareResult.Reload,
            is DashboardIntent.LoadShareResult.OnResume,
            -> DashboardAction.LoadShareResult
            is DashboardIntent.CheckUpdate -> DashboardAction.CheckUpdate
            is DashboardIntent.ClickPromoItem -> DashboardAction.UpdatePromoItem(intent.contents, intent.selectedContent)
            is DashboardIntent.SwipePromoItem -> DashboardAction.TrackSwipePromoItem(intent.contents, intent.selectedPosition, intent.fromUser)
            is DashboardIntent.LoadRevenue.Reload,
            is DashboardIntent.LoadRevenue.OnResume,
            -> DashboardAction.LoadRevenue
            is DashboardIntent.OpenTransaction.Pending -> DashboardAction.OpenTransaction.Pending
            is DashboardIntent.OpenTransaction.Processed -> DashboardAction.OpenTransaction.Processed
            is DashboardIntent.LoadTransactionCount.OnResume,
            is DashboardIntent.LoadTransactionCount.Reload,
            -> DashboardAction.LoadTransactionCount
            is DashboardIntent.OpenAddAutoText -> DashboardAction.OpenAddAutoText
            is DashboardIntent.OpenProfile -> DashboardAction.OpenProfile
            is DashboardIntent.LoadGettingStartedProgress.Reload -> DashboardAction.LoadGettingStartedProgress
            is DashboardIntent.LoadMideZa.OnResume,
            is DashboardIntent.LoadMideZa.Reload,
            -> DashboardAction.LoadMideZa
            is DashboardIntent.OpenGettingStarted -> DashboardAction.OpenGettingStarted
            is DashboardIntent.OpenStatistic -> DashboardAction.OpenStatistic
            is DashboardIntent.OpenZalvoNor -> DashboardAction.OpenZalvoNor
            is DashboardIntent.OpenShareResult -> DashboardAction.OpenShareResult
            is DashboardIntent.OnDestroy -> DashboardAction.OnDestroy
            is DashboardIntent.CreateTransactionReport -> DashboardAction.CreateTransactionReport
        }
    }

    /**
     * previousState is never read, so each state depends only on the result that produced it, and
     * nothing is accumulated between results. Simple results map straight to a state, and grouped
     * results go to the map functions below. For example, a RevenueLoaded result becomes
     * RevenueBase.RevenueLoaded with its three values.
     */
    fun reduceState(previousState: DashboardState, result: DashboardResult): DashboardState {
        // With no else branch, adding a DashboardResult subtype stops this from compiling until
        // that subtype is mapped here.
        return when (result) {
            is DashboardResult.NotificationUnreadCount -> DashboardState.NotificationUnreadCount(result.count)
            is DashboardResult.StoreInfo -> DashboardState.StoreInfo(result.storeName, result.storePictureUrl)
            is DashboardResult.TutorialState -> DashboardState.Tutorial(result.tutorialExtra)
            is DashboardResult.UpdateState.ForceUpdate -> DashboardState.UpdateNeeded.OpenForceUpdate
            is DashboardResult.UpdateState.SoftUpdate -> DashboardState.UpdateNeeded.ShowUpdateDialog
            is DashboardResult.OpenHelp -> DashboardState.OpenSupport
            is DashboardResult.OpenNotificationInbox -> DashboardState.OpenInbox
            is DashboardResult.OpenProfile -> DashboardState.OpenSettings
            is DashboardResult.OpenMideZaSetting -> DashboardState.OpenMideZaActivation
            is DashboardResult.OpenStatistic -> DashboardState.OpenValvoNex
            is DashboardResult.OpenGettingStarted -> DashboardState.OpenGettingStarted
            is DashboardResult.OpenShareResult -> DashboardState.OpenSolteFen
            is DashboardResult.OpenZalvoNor -> DashboardState.OpenShippingCostSearch
            is DashboardResult.OpenCreateInvoice -> DashboardState.OpenTransactionDetailsEditor
            is DashboardResult.OpenAddAutoText -> DashboardState.OpenAutoTextEditor
            is DashboardResult.OpenCreateTransactionReport -> DashboardState.OpenTransactionReport
            is DashboardResult.RevenueState -> mapRevenueResult(result)
            is DashboardResult.ListState -> mapPromoResult(result)
            is DashboardResult.NavigationState -> mapDeeplinkResult(result)
            is DashboardResult.TransactionCountState -> mapTransactionCountResult(result)
            is DashboardResult.OpenTransaction -> mapOpenTransactionResult(result)
            is DashboardResult.StatusState -> mapMideZaResult(result)
            is DashboardResult.TaskProgress -> mapGettingStartedResult(result)
            is DashboardResult.ResultState -> mapSolteFenResult(result)
            // Results that nothing is drawn for.
            is DashboardResult.Idle,
            is DashboardResult.Destroyed,
            is DashboardResult.Failed,
            is DashboardResult.Closed,
            is DashboardResult.Refreshing,
            is DashboardResult.SwipePromoItemTracked,
            -> DashboardState.Idle
        }
    }

    /**
     * TaskProgressLoaded passes its completed percentage and its count of remaining tasks on
     * unchanged; the other two results carry nothing.
     */
    fun mapGettingStartedResult(
        result: DashboardResult.TaskProgress,
    ): DashboardState.CompletionState {
        return when (result) {
            is DashboardResult.TaskProgress.TaskProgressNone -> DashboardState.CompletionState.CompletionNone
            is DashboardResult.TaskProgress.TaskProgressLoaded -> DashboardState.CompletionState.CompletionLoaded(
                result.completedTasksPercentage,
                result.totalTasksLeft,
            )
            is DashboardResult.TaskProgress.TaskProgressDone -> DashboardState.CompletionState.CompletionDone
        }
    }

    /**
     * Single and multiple content both pass their content through as is; which of the two arrives
     * depends on the result the processor emitted, not on this function.
     */
    fun mapPromoResult(
        result: DashboardResult.ListState,
    ): DashboardState.ContentState {
        return when (result) {
            is DashboardResult.ListState.EmptyContent -> DashboardState.ContentState.ContentEmpty
            is DashboardResult.ListState.ContentState.MultipleContent -> DashboardState.ContentState.ContentList.MultipleContent(
                result.content,
            )
            is DashboardResult.ListState.ContentState.SingleContent -> DashboardState.ContentState.ContentList.SingleContent(
                result.content,
            )
        }
    }

    /**
     * RevenueEmpty sits outside RevenueStatus in the result types but still maps to its own state.
     * Only RevenueLoaded carries data, and that data is copied unchanged.
     */
    fun mapRevenueResult(
        result: DashboardResult.RevenueState,
    ): DashboardState.RevenueState {
        return when (result) {
            is DashboardResult.RevenueState.RevenueStatus.RevenueError -> DashboardState.RevenueState.RevenueBase.RevenueError
            is DashboardResult.RevenueState.RevenueStatus.RevenueLoaded -> DashboardState.RevenueState.RevenueBase.RevenueLoaded(
                result.revenue,
                result.revenuePercentage,
                result.revenuePercentageColor,
            )
            is DashboardResult.RevenueState.RevenueStatus.RevenueLoading -> DashboardState.RevenueState.RevenueBase.RevenueLoading
            is DashboardResult.RevenueState.RevenueEmpty -> DashboardState.RevenueState.RevenueEmpty
        }
    }

    /**
     * ResultEmpty becomes ResultNone, and Result becomes ResultLoaded with its total and message;
     * the error and loading results carry nothing.
     */
    fun mapSolteFenResult(
        result: DashboardResult.ResultState,
    ): DashboardState.ResultState {
        return when (result) {
            is DashboardResult.ResultState.ResultError -> DashboardState.ResultState.ResultError
            is DashboardResult.ResultState.ResultBase.ResultEmpty -> DashboardState.ResultState.ResultBase.ResultNone
            is DashboardResult.ResultState.ResultBase.Result -> DashboardState.ResultState.ResultBase.ResultLoaded(
                result.total,
                result.message,
            )
            is DashboardResult.ResultState.Loading -> DashboardState.ResultState.ResultLoading
        }
    }

    fun mapTransactionCountResult(
        result: DashboardResult.TransactionCountState,
    ) : DashboardState.CountsState {
        // Only CountLoaded carries counts, passed by name so pending and processed cannot swap.
        return when (result) {
            is DashboardResult.TransactionCountState.CountLoading -> DashboardState.CountsState.CountsLoading
            is DashboardResult.TransactionCountState.CountLoaded -> DashboardState.CountsState.CountsLoaded(
                pendingCount = result.pendingCount,
                processedCount = result.processedCount,
            )
            is DashboardResult.TransactionCountState.CountError -> DashboardState.CountsState.CountsError
        }
    }

    /**
     * Both navigation results pass their link data through unchanged: a deeplink keeps only its
     * URL, and a web view link keeps its URL and title.
     */
    fun mapDeeplinkResult(
        result: DashboardResult.NavigationState,
    ) : DashboardState.DeeplinkState {
        return when (result) {
            is DashboardResult.NavigationState.DeeplinkNavigation -> DashboardState.DeeplinkState.Deeplink(
                deeplinkUrl = result.deeplinkUrl,
            )
            is DashboardResult.NavigationState.WebViewNavigation -> DashboardState.DeeplinkState.WebViewLink(
                url = result.url,
                title = result.title,
            )
        }
    }

    fun mapOpenTransactionResult(
        result: DashboardResult.OpenTransaction,
    ) : DashboardState.OpenTransactionList {
        // Matches objects by equality without is, and has no else, so a new OpenTransaction value must
        // be added here.
        return when (result) {
            // The two values map to different OpenTransactionList states, so swapping these lines
            // would open the other list.
            DashboardResult.OpenTransaction.Pending -> DashboardState.OpenTransactionList.Transactions
            DashboardResult.OpenTransaction.Processed -> DashboardState.OpenTransactionList.ShippingTransactions
        }
    }

    fun mapMideZaResult(
        result: DashboardResult.StatusState,
    ): DashboardState.StatusBadge {
        // Only StatusLoaded carries styling, passed on unchanged.
        return when (result) {
            is DashboardResult.StatusState.StatusLoadedBase.StatusLoading -> DashboardState.StatusBadge.StatusBadgeVisible.StatusBadgeLoading
            is DashboardResult.StatusState.StatusLoadedBase.StatusLoaded -> DashboardState.StatusBadge.StatusBadgeVisible.StatusBadgeStyled(
                statusText = result.statusText,
                statusBackground = result.statusBackground,
                containerBackground = result.containerBackground,
            )
            is DashboardResult.StatusState.StatusLoadedBase.StatusError -> DashboardState.StatusBadge.StatusBadgeVisible.StatusBadgeError
            // StatusHidden is matched by equality, while the three visible cases are matched by
            // type. It is the only branch that leads to StatusBadgeHidden.
            DashboardResult.StatusState.StatusHidden -> DashboardState.StatusBadge.StatusBadgeHidden
        }
    }

    /**
     * Passed by reference to map in the constructor's chain; it only delegates to intentToAction.
     */
    private fun mapIntent(intent: DashboardIntent): DashboardAction = intentToAction(intent)

    private fun ignoreIntent(intent: DashboardIntent) { }

    /**
     * Feeds the constructor's chain. After complete has been called, the terminated subject
     * ignores the value.
     */
    private fun emitIntent(intent: DashboardIntent) {
        intentEmitter.onNext(intent)
    }

    /**
     * Reached only by errors from an intent stream passed to bind. Failures in the processor chain
     * go to viewStateEmitter instead and are not logged here.
     */
    private fun logProcessError(throwable: Throwable) {
        val tag = DashboardViewModel::class.java.simpleName
        Logger.logError(tag, "Error in processIntents", throwable)
    }
}
