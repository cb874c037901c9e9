/*
 * Turns one stream of dashboard actions into one stream of dashboard states by splitting the
 * actions by type. DashboardProcessor subscribes to the incoming actions once and passes each
 * action subtype to the injected transformer that handles it. It then merges the states from every
 * transformer back into a single output. The processors share no state through this class, and
 * states from different processors are ordered only by when each processor emits them.
 */
package app.dashboard3

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Holds one transformer per handled action subtype, and apply uses each of the 25 properties in
 * exactly one ofType branch. Property names do not always match action names: RefreshDashboard
 * goes to loadStoreInfoProcessor, LoadRevenue to loadRevenueTodayProcessor and OpenInvoice to
 * openCreateInvoiceProcessor, so check the branch list before renaming or adding an action.
 */
class DashboardProcessor(
    val initialProcessor: PostRegistrationTransformer,
    val checkUpdateProcessor: CheckUpdateMapper,
    val loadStoreInfoProcessor: StorefrontTransformer,
    val openHelpProcessor: OpenHelpTracker,
    val openNotificationInboxProcessor: OpenNotificationInboxTracker,
    val openProfileProcessor: OpenProfileTransformer,
    val loadNotificationUnreadCountProcessor: UnreadCountTransformer,
    val openMideZaSettingProcessor: OpenMideZaSettingTransformer,
    val loadMideZaProcessor: LoadMideZaProcessor,
    val loadPromoProcessor: PromoKeyNotificationTransformer,
    val updatePromoItemProcessor: PromoSelectionHandler,
    val trackSwipePromoItemProcessor: TrackSwipePromoTracker,
    val loadTransactionCountProcessor: CounterTransformer,
    val openTransactionProcessor: DashboardTransactionTransformer,
    val loadRevenueTodayProcessor: RevenueLoader,
    val openStatisticProcessor: OpenStatisticTransformer,
    val loadGettingStartedProgressProcessor: GettingStartedTransformer,
    val openGettingStartedProcessor: OpenGettingStartedMapper,
    val openShareResultProcessor: OpenShareTransformer,
    val loadShareResultProcessor: SolteFenStateMapper,
    val onDestroyProcessor: OnDestroyTransformer,
    val openZalvoNorProcessor: OpenShippingTransformer,
    val openCreateInvoiceProcessor: OpenCreateInvoiceTransformer,
    val openAddAutoTextProcessor: OpenAddAutoTextTransformer,
    val openCreateTransactionReportProcessor: CreateTransactionReportMapper
) : ObservableTransformer<DashboardAction, DashboardState> {
    // publish gives every branch the same single subscription to upstream, so the action source is
    // not resubscribed once per branch. Every branch sees every action, and its ofType filter
    // keeps only instances of its class. An action whose class is not listed here reaches no
    // processor and produces no state.
    override fun apply(upstream: Observable<DashboardAction>): ObservableSource<DashboardState> {
        // Each action type is routed to its own processor and the results are merged
        return upstream.publish { shared ->
            listOf(
                shared.ofType(DashboardAction.Initialize::class.java).compose(initialProcessor),

                shared.ofType(DashboardAction.CheckUpdate::class.java)
                    .compose(checkUpdateProcessor),

                shared.ofType(DashboardAction.RefreshDashboard::class.java)
                    .compose(loadStoreInfoProcessor),

                shared.ofType(DashboardAction.OpenHelp::class.java)
                    .compose(openHelpProcessor),

                shared.ofType(DashboardAction.OpenNotificationInbox::class.java)
                    .compose(openNotificationInboxProcessor),

                shared.ofType(DashboardAction.OpenProfile::class.java)
                    .compose(openProfileProcessor),

                shared.ofType(DashboardAction.OpenMideZaSetting::class.java)
                    .compose(openMideZaSettingProcessor),

                shared.ofType(DashboardAction.LoadMideZa::class.java)
                    .compose(loadMideZaProcessor),

                shared.ofType(DashboardAction.LoadNotificationUnreadCount::class.java)
                    .compose(loadNotificationUnreadCountProcessor),

                shared.ofType(DashboardAction.LoadPromo::class.java)
                    .compose(loadPromoProcessor),
                shared.ofType(DashboardAction.UpdatePromoItem::class.java)
                    .compose(updatePromoItemProcessor),
                shared.ofType(DashboardAction.TrackSwipePromoItem::class.java)
                    .compose(trackSwipePromoItemProcessor),

                 shared.ofType(DashboardAction.LoadTransactionCount::class.java)
                    .compose(loadTransactionCountProcessor),

                shared.ofType(DashboardAction.OpenTransaction::class.java)
                    .compose(openTransactionProcessor),

                shared.ofType(DashboardAction.LoadRevenue::class.java)
                    .compose(loadRevenueTodayProcessor),

                shared.ofType(DashboardAction.OpenStatistic::class.java)
                    .compose(openStatisticProcessor),

                shared.ofType(DashboardAction.LoadGettingStartedProgress::class.java)
                    .compose(loadGettingStartedProgressProcessor),

                shared.ofType(DashboardAction.OpenGettingStarted::class.java)
                    .compose(openGettingStartedProcessor),

                shared.ofType(DashboardAction.OpenShareResult::class.java)
                    .compose(openShareResultProcessor),

                shared.ofType(DashboardAction.LoadShareResult::class.java)
                    .compose(loadShareResultProcessor),

                shared.ofType(DashboardAction.OnDestroy::class.java)
                    .compose(onDestroyProcessor),

                shared.ofType(DashboardAction.OpenZalvoNor::class.java)
                    .compose(openZalvoNorProcessor),

                shared.ofType(DashboardAction.OpenInvoice::class.java)
                    .compose(openCreateInvoiceProcessor),

                shared.ofType(DashboardAction.OpenAddAutoText::class.java)
                    .compose(openAddAutoTextProcessor),

                shared.ofType(DashboardAction.CreateTransactionReport::class.java)
                    .compose(openCreateTransactionReportProcessor)
            ).run {
                // Observable.merge subscribes to all branches together and forwards states as they
                // arrive, with no ordering across branches. An error from any branch ends the
                // merged stream, and the merged stream completes only after every branch has
                // completed.
                Observable.merge(this)
            }
        }
    }
}
