package io.zalvovia.prismtouch.dashboard.v2.presentation

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.google.android.material.tabs.TabLayoutMediator
import app.dashboard3.DashboardAction
import dashboardcore.DashboardState
import dashboardui.DashboardViewState
import app.dashboard4.PromoState
import app.ui.binding.MainBinding
import extensions.applyTextColor
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.mvi.MviBaseActivity
import io.zalvovia.prismtouch.base.view.SellyBottomNavigationView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.alignTitle
import io.zalvovia.prismtouch.base.view.autoScroll
import io.zalvovia.prismtouch.base.view.gone
import io.zalvovia.prismtouch.base.view.invisible
import io.zalvovia.prismtouch.base.view.setPagerPeek
import io.zalvovia.prismtouch.base.view.visible
import io.zalvovia.prismtouch.dashboard.composer.ShippingTrxListActivity
import io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity
import io.zalvovia.prismtouch.dashboard.composer.TransactionListActivity
import io.zalvovia.prismtouch.dashboard.model.StoreSettingsLoadedEvent
import io.zalvovia.prismtouch.dashboard.model.UserSettingsLoadedEvent
import io.zalvovia.prismtouch.gettingstarted.presentation.GettingStartedActivity
import io.zalvovia.prismtouch.inbox.composer.InboxListActivity
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity
import io.zalvovia.prismtouch.report.composer.TransactionReportActivity
import io.zalvovia.prismtouch.settings.autotext.composer.AutoTextEditActivity
import io.zalvovia.prismtouch.settings.autotext.model.AutoText
import io.zalvovia.prismtouch.settings.composer.SettingsActivity
import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationActivity
import io.zalvovia.prismtouch.share.results.presentation.SolteFenActivity
import io.zalvovia.prismtouch.shipping.cost.search.composer.ShippingCostSearchActivity
import io.zalvovia.prismtouch.valvonex.composer.ValvoNexActivity
import io.zalvovia.prismtouch.support.composer.SupportActivity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivity
import io.zalvovia.prismtouch.update.composer.ForceUpdateActivity
import io.reactivex.Observable
import mvi.MviPresenter
import app.util.ResourceUtils
import app.util.RxBus

class DashboardActivity : MviBaseActivity<PromoState, DashboardAction, DashboardState, DashboardViewState>() {

    private val viewModel: DashboardViewModel by viewModels()
    private lateinit var binding: MainBinding
    /**
     * Lazily created on the main looper the first time initPromo touches it; autoScroll is given
     * this handler.
     */
    private val autoScrollHandler by lazy { Handler(Looper.getMainLooper()) }
    private val promoAdapter: PromoAdapter by lazy {
        PromoAdapter { promoItem ->
            intentSubject.onNext(PromoState.ClickPromoItem(promoList, promoItem))
        }
    }

    /**
     * This runs during construction, before onCreate, so binding is not assigned yet. Anything
     * that reads bottomNavigationView at this point would hit an uninitialised lateinit.
     */
    init {
        initBottomNavigation(0)
    }

    /**
     * Reads the adapter's current list each time, so click and swipe intents carry whatever list
     * is shown at that moment.
     */
    private val promoList: List<KeyNotificationContentViewEntity>
        get() = promoAdapter.currentList

    override val presenter: MviPresenter<PromoState, DashboardAction, DashboardState, DashboardViewState>
        get() = viewModel

    override val bottomNavigationView: SellyBottomNavigationView
        get() = binding.bottomNav

    override fun render(state: DashboardViewState) {
        when (state) {
            is DashboardViewState.Tutorial -> renderTutorial(state)
            is DashboardViewState.Loading.Skeleton -> renderSkeleton()
            is DashboardViewState.Loading.Refreshing -> renderRefreshing()
            is DashboardViewState.StoreInfo -> renderStoreInfo(state)
            is DashboardViewState.OpenSupport -> openSupport()
            is DashboardViewState.OpenInbox -> openInbox()
            is DashboardViewState.NotificationUnreadCount -> renderNotificationUnreadCount(state)
            is DashboardViewState.Expired -> renderExpired()
            is DashboardViewState.Closed -> renderClosed()
            is DashboardViewState.StatusBadge -> renderMideZa(state)
            is DashboardViewState.ContentState -> renderPromo(state)
            is DashboardViewState.DeeplinkState -> renderDeeplinkState(state)
            is DashboardViewState.CountsState -> renderTransactionCount(state)
            is DashboardViewState.ActionState -> renderActionState(state)
            is DashboardViewState.RevenueState -> renderRevenue(state)
            is DashboardViewState.Completed -> renderCompleted()
            is DashboardViewState.CompletionState -> renderGettingStarted(state)
            is DashboardViewState.OpenGettingStarted -> openGettingStarted()
            is DashboardViewState.ResultState -> renderSolteFen(state)
            is DashboardViewState.Success -> renderSuccess()
            is DashboardViewState.Empty -> renderEmpty()
            is DashboardViewState.Unauthorized -> renderUnauthorized()
            is DashboardViewState.NoNetwork -> renderNoNetwork()
            is DashboardViewState.OpenTransactionReport -> openTransactionReport()
        }
    }

    /**
     * These states start another screen or show a dialog instead of drawing anything here. The
     * target is whatever the delegated function opens.
     */
    private fun renderSkeleton() = openForceUpdate()

    private fun renderRefreshing() = showDialogContent()

    private fun renderExpired() = openSettings()

    private fun renderClosed() = openMideZaActivation()

    private fun renderActionState(state: DashboardViewState.ActionState) = openShippingOrTransactionList(state)

    private fun renderCompleted() = openValvoNex()

    private fun renderSuccess() = openSolteFen()

    private fun renderEmpty() = openShippingCostSearch()

    private fun renderUnauthorized() = openTransactionDetailsEditor()

    private fun renderNoNetwork() = openAutoTextEditor()

    private fun openShippingOrTransactionList(state: DashboardViewState.ActionState) = openTransactionList(state)

    /**
     * Everything here runs on every Tutorial state. A second Tutorial state adds another bus
     * subscription to compositeDisposable and attaches another TabLayoutMediator. Click listeners
     * are replaced, not stacked.
     */
    private fun renderTutorial(state: DashboardViewState.Tutorial) {
        scheduleToolbarPositioning()
        requestInitialLoad()
        subscribeToRxBus()
        bindActionListeners()
        initPromo()
        showTutorialIfNeeded(state)
    }


    private fun showTutorialIfNeeded(tutorialState: DashboardViewState.Tutorial) {
        // A null tutorialExtra means no tutorial screen is started.
        tutorialState.tutorialExtra?.let {
            startActivity(TutorialActivity.newIntent(this, it))
        }
    }

    /**
     * Either settings event emits one SettingsLoaded, so receiving both events yields two intents.
     * The subscription is tracked in compositeDisposable.
     */
    private fun subscribeToRxBus() {
        compositeDisposable.add(
                Observable.merge(
                        observeStoreSettingsLoaded(),
                        observeUserSettingsLoaded()
                ).subscribe {
                    intentSubject.onNext(PromoState.SettingsLoaded)
                }
        )
    }

    private fun observeStoreSettingsLoaded(): Observable<Boolean> {
        // Matching on exact class equality means subclasses of the event are filtered out. The
        // cast after the filter therefore cannot fail. The payload is dropped and only the arrival
        // is signalled.
        return RxBus.busPublishSubject
                .filter { it.javaClass == StoreSettingsLoadedEvent::class.java }
                .map { it as StoreSettingsLoadedEvent }
                .map { true }
    }

    private fun observeUserSettingsLoaded(): Observable<Boolean> {
        return RxBus.busPublishSubject
                .filter { it.javaClass == UserSettingsLoadedEvent::class.java }
                .map { it as UserSettingsLoadedEvent }
                .map { true }
    }

    /**
     * Hidden uses invisible, so the section keeps its space. The container is enabled only in the
     * Styled state, so its click listener fires only there.
     */
    private fun renderMideZa(state: DashboardViewState.StatusBadge) {
        when (state) {
            is DashboardViewState.StatusBadge.StatusBadgeHidden ->
                binding.mideZaSection.mideZaContainer.invisible()

            is DashboardViewState.StatusBadge.StatusBadgeVisible.StatusBadgeDim -> {
                binding.mideZaSection.mideZaContainer.visible()
                binding.mideZaSection.mideZaErrorGroup.visible()
                binding.mideZaSection.mideZaStatusShimmer.gone()
                binding.mideZaSection.mideZaLabelGroup.gone()
                binding.mideZaSection.mideZaStatusGroup.gone()
                binding.mideZaSection.mideZaContainer.isEnabled = false
            }

            is DashboardViewState.StatusBadge.StatusBadgeVisible.StatusBadgePlain -> {
                binding.mideZaSection.mideZaContainer.visible()
                binding.mideZaSection.mideZaErrorGroup.gone()
                binding.mideZaSection.mideZaStatusShimmer.visible()
                binding.mideZaSection.mideZaLabelGroup.visible()
                binding.mideZaSection.mideZaStatusGroup.gone()
                binding.mideZaSection.mideZaContainer.isEnabled = false
            }

            is DashboardViewState.StatusBadge.StatusBadgeVisible.StatusBadgeStyled -> {
                binding.mideZaSection.mideZaContainer.visible()
                binding.mideZaSection.mideZaErrorGroup.gone()
                binding.mideZaSection.mideZaStatusShimmer.gone()
                binding.mideZaSection.mideZaLabelGroup.visible()
                binding.mideZaSection.mideZaStatusGroup.visible()
                binding.mideZaSection.mideZaContainer.isEnabled = true
                // Both backgrounds come from resource ids in the state and go through
                // getDrawableOrNull.
                binding.mideZaSection.mideZaContainer.background = ResourceUtils.getDrawableOrNull(this, state.containerBackground)
                binding.mideZaSection.mideZaStatusText.background = ResourceUtils.getDrawableOrNull(this, state.statusBackground)
                binding.mideZaSection.mideZaStatusText.text = getString(state.statusText)
                // Every Styled render feeds PopupDismiss back into the intent stream, one per
                // render.
                intentSubject.onNext(PromoState.PopupAction.PopupDismiss)
            }
        }
    }

    /**
     * With no content the pager is gone but the indicator is only invisible. A single item hides
     * the indicator, since there is nothing to page between.
     */
    private fun renderPromo(state: DashboardViewState.ContentState) {
        when (state) {
            is DashboardViewState.ContentState.ContentEmpty -> {
                binding.promoViewPager.gone()
                binding.promoIndicator.invisible()
            }

            is DashboardViewState.ContentState.ContentList.MultipleContent -> {
                binding.promoViewPager.visible()
                binding.promoIndicator.visible()
                promoAdapter.submitList(state.content)
            }

            is DashboardViewState.ContentState.ContentList.SingleContent -> {
                binding.promoViewPager.visible()
                binding.promoIndicator.invisible()
                promoAdapter.submitList(state.content)
            }
        }
    }

    /**
     * Each state shows at most one of the error, shimmer or revenue groups. revenueButton is
     * enabled only in RevenueLoaded, so its listener fires only there.
     */
    private fun renderRevenue(state: DashboardViewState.RevenueState) {
        when (state) {
            is DashboardViewState.RevenueState.RevenueEmpty -> binding.revenueStatSection.revenueStatSectionContainer.invisible()
            is DashboardViewState.RevenueState.RevenueBase.RevenueLoading -> {
                binding.revenueStatSection.revenueStatSectionContainer.visible()
                binding.revenueStatSection.statErrorGroup.visible()
                binding.revenueStatSection.statRevenueGroup.gone()
                binding.revenueStatSection.statShimmerGroup.gone()
                binding.revenueStatSection.revenueLabelTv.gone()
                binding.revenueStatSection.revenueButton.isEnabled = false
            }
            is DashboardViewState.RevenueState.RevenueBase.RevenueNone -> {
                binding.revenueStatSection.revenueStatSectionContainer.visible()
                binding.revenueStatSection.statErrorGroup.gone()
                binding.revenueStatSection.statRevenueGroup.gone()
                binding.revenueStatSection.statShimmerGroup.visible()
                binding.revenueStatSection.revenueLabelTv.visible()
                binding.revenueStatSection.revenueButton.isEnabled = false
            }
            is DashboardViewState.RevenueState.RevenueBase.RevenueLoaded -> {
                binding.revenueStatSection.revenueStatSectionContainer.visible()
                binding.revenueStatSection.statErrorGroup.gone()
                binding.revenueStatSection.statRevenueGroup.visible()
                binding.revenueStatSection.statShimmerGroup.gone()
                binding.revenueStatSection.revenueLabelTv.visible()
                binding.revenueStatSection.revenueButton.isEnabled = true
                binding.revenueStatSection.revenueValueTv.text = state.revenue
                binding.revenueStatSection.percentageTodayTv.text = state.revenuePercentage
                // revenuePercentageColor is a color resource id, resolved here before being
                // applied.
                binding.revenueStatSection.percentageTodayTv.applyTextColor(ContextCompat.getColor(this, state.revenuePercentageColor))
            }
        }
    }

    /**
     * The pending and processed containers are enabled only in CountsLoaded, so their click
     * listeners fire only there.
     */
    private fun renderTransactionCount(state: DashboardViewState.CountsState) {
        when (state) {
            is DashboardViewState.CountsState.CountsEmpty -> {
                binding.transactionCountSection.counterErrorGroup.gone()
                binding.transactionCountSection.transactionSectionDivider.visible()
                binding.transactionCountSection.pendingContainer.visible()
                binding.transactionCountSection.pendingCounterTv.gone()
                binding.transactionCountSection.pendingCounterShimmer.visible()
                binding.transactionCountSection.processedContainer.visible()
                binding.transactionCountSection.processedCounterTv.gone()
                binding.transactionCountSection.processedCounterShimmer.visible()
                binding.transactionCountSection.pendingContainer.isEnabled = false
                binding.transactionCountSection.processedContainer.isEnabled = false
            }
            is DashboardViewState.CountsState.CountsLoaded -> {
                binding.transactionCountSection.counterErrorGroup.gone()
                binding.transactionCountSection.transactionSectionDivider.visible()
                binding.transactionCountSection.pendingContainer.visible()
                binding.transactionCountSection.pendingCounterTv.visible()
                binding.transactionCountSection.pendingCounterShimmer.gone()
                binding.transactionCountSection.processedContainer.visible()
                binding.transactionCountSection.processedCounterTv.visible()
                binding.transactionCountSection.processedCounterShimmer.gone()
                binding.transactionCountSection.pendingContainer.isEnabled = true
                binding.transactionCountSection.processedContainer.isEnabled = true
                binding.transactionCountSection.pendingCounterTv.text = state.pendingCount
                binding.transactionCountSection.processedCounterTv.text = state.processedCount
            }
            is DashboardViewState.CountsState.CountsLoading -> {
                // This branch hides the parent containers but leaves the counter text and shimmer
                // visibility as the previous state set it. They reappear with those settings on
                // the next state that shows the containers.
                binding.transactionCountSection.counterErrorGroup.visible()
                binding.transactionCountSection.transactionSectionDivider.gone()
                binding.transactionCountSection.pendingContainer.gone()
                binding.transactionCountSection.processedContainer.gone()
                binding.transactionCountSection.pendingContainer.isEnabled = false
                binding.transactionCountSection.processedContainer.isEnabled = false
            }
        }
    }

    /**
     * The progress bar takes completedTasksPercentage directly. The label formats totalTasksLeft
     * into the string resource.
     */
    private fun renderGettingStarted(state: DashboardViewState.CompletionState) {
        when (state) {
            is DashboardViewState.CompletionState.CompletionLoaded -> {
                binding.gettingStartedProgressSection.gettingStartedProgressContainer.visible()
                binding.gettingStartedProgressSection.gettingStartedProgressBar.progress = state.completedTasksPercentage
                binding.gettingStartedProgressSection.gettingStartedProgressText.text = getString(R.string.label_getting_started_percentage, state.totalTasksLeft)
            }
            is DashboardViewState.CompletionState.CompletionNone,
            is DashboardViewState.CompletionState.CompletionLoading -> {
                binding.gettingStartedProgressSection.gettingStartedProgressContainer.invisible()
            }

        }
    }

    private fun renderNotificationUnreadCount(state: DashboardViewState.NotificationUnreadCount) {
        // Both an empty count and a whitespace-only count hide the badge.
        val hasUnreadCount = !state.count.isBlank()
        if (hasUnreadCount) {
            binding.notifUnreadCount.text = state.count
            binding.notifUnreadCount.visible()
        } else {
            binding.notifUnreadCount.invisible()
        }
    }

    private fun renderStoreInfo(state: DashboardViewState.StoreInfo) {
        binding.toolbarTitle.text = state.storeName
        binding.titleText.text = state.storeName
        // An empty URL skips loading, so closeImage keeps whatever it showed before.
        if (state.storePictureUrl.isNotEmpty()) {
            loadHeaderImage(state.storePictureUrl)
        }
    }

    private fun renderDeeplinkState(state: DashboardViewState.DeeplinkState) {
        when (state) {
            is DashboardViewState.DeeplinkState.Deeplink ->
                openExternalUrl(state.deeplinkUrl)
            is DashboardViewState.DeeplinkState.WebViewLink ->
                openWebview(state.url, state.title)
        }
    }

    /**
     * shareResultButton is disabled in the Empty and Loading states and enabled once a result,
     * even an empty one, is known.
     */
    private fun renderSolteFen(state: DashboardViewState.ResultState) {
        when (state) {
            is DashboardViewState.ResultState.ResultEmpty -> {
                binding.shareResultSection.shareResultErrorGroup.gone()
                binding.shareResultSection.shareResultShimmerGroup.visible()
                binding.shareResultSection.shareResultEmptyGroup.gone()
                binding.shareResultSection.shareResultContentGroup.gone()
                binding.shareResultSection.shareResultButton.isEnabled = false
            }
            is DashboardViewState.ResultState.ResultBase.ResultNone -> {
                binding.shareResultSection.shareResultErrorGroup.gone()
                binding.shareResultSection.shareResultShimmerGroup.gone()
                binding.shareResultSection.shareResultEmptyGroup.visible()
                binding.shareResultSection.shareResultContentGroup.gone()
                binding.shareResultSection.shareResultButton.isEnabled = true
            }
            is DashboardViewState.ResultState.ResultBase.ResultLoaded -> {
                binding.shareResultSection.shareResultErrorGroup.gone()
                binding.shareResultSection.shareResultShimmerGroup.gone()
                binding.shareResultSection.shareResultEmptyGroup.gone()
                binding.shareResultSection.shareResultContentGroup.visible()
                binding.shareResultSection.shareResultButton.isEnabled = true
                binding.shareResultSection.shareResultTitle.text = state.message
                binding.shareResultSection.shareResultSubtitle.text = state.total
            }
            is DashboardViewState.ResultState.ResultLoading -> {
                binding.shareResultSection.shareResultErrorGroup.visible()
                binding.shareResultSection.shareResultShimmerGroup.gone()
                binding.shareResultSection.shareResultEmptyGroup.gone()
                binding.shareResultSection.shareResultContentGroup.gone()
                binding.shareResultSection.shareResultButton.isEnabled = false
            }
        }
    }

    private fun initPromo() {
        // The integer read here is passed as the first argument of setPagerPeek, while autoScroll
        // gets a fixed 3000 ms. The same pixel offset is used for both peek sides.
        val pagerPeekCount = resources.getInteger(R.integer.promo_auto_scroll_period)
        val pagerSpanPx = resources.getDimensionPixelOffset(R.dimen.pager_peek)
        binding.promoViewPager.adapter = promoAdapter
        binding.promoViewPager.autoScroll(3000L, autoScrollHandler) { isScrolledByUser, item ->
            intentSubject.onNext(PromoState.SwipePromoItem(promoList, item, isScrolledByUser))
        }
        binding.promoViewPager.setPagerPeek(pagerPeekCount, pagerSpanPx, pagerSpanPx, false)
        // The adapter must be set before attach(), because TabLayoutMediator throws
        // IllegalStateException if ViewPager2 has no adapter. The empty configurator leaves the
        // tabs without text.
        TabLayoutMediator(binding.promoIndicator, binding.promoViewPager) { _, _ ->
        }.attach()
    }

    /**
     * startActivity throws ActivityNotFoundException when no installed app handles the parsed URI.
     */
    private fun openExternalUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * The extra keys are plain strings, and the receiving screen has to read the same ones.
     */
    private fun openWebview(url: String, title: String) {
        val intent = Intent(this, WebviewActivity::class.java).apply {
            putExtra("url", url)
            putExtra("url_title", title)
        }
        startActivity(intent)
    }

    /**
     * CLEAR_TASK with NEW_TASK finishes every activity in the task, including this one, so back
     * cannot return to the dashboard.
     */
    private fun openForceUpdate() {
        val intent = Intent(this, ForceUpdateActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
    }

    private fun openInbox() = startActivity(Intent(this, InboxListActivity::class.java))

    private fun openSupport() = startActivity(Intent(this, SupportActivity::class.java))

    /**
     * Several screens opened from here get the same "Event source" extra with the same value.
     */
    private fun openGettingStarted() = startActivity(Intent(this, GettingStartedActivity::class.java).apply {
        putExtra("Event source", "Dashboard widget")
    })

    private fun openValvoNex() = startActivity(Intent(this, ValvoNexActivity::class.java).apply {
        putExtra("Event source", "Dashboard widget")
    })

    private fun openShippingCostSearch() = startActivity(Intent(this, ShippingCostSearchActivity::class.java))

    private fun openSolteFen() = startActivity(Intent(this, SolteFenActivity::class.java))

    private fun openTransactionList(state: DashboardViewState.ActionState) {
        val intent = when (state) {
            DashboardViewState.ActionState.ActionNone -> {
                Intent(this, TransactionListActivity::class.java)
            }
            DashboardViewState.ActionState.ActionPending -> {
                Intent(this, ShippingTrxListActivity::class.java)
            }
        }
        startActivity(intent)
        // Zero resources turn off the transition animation. The call has to follow startActivity
        // to affect this transition.
        overridePendingTransition(0, 0)
    }

    private fun openSettings() {
        startActivity(Intent(this, SettingsActivity::class.java))
        // Same as above: the settings screen opens without a transition animation.
        overridePendingTransition(0, 0)
    }

    private fun openTransactionDetailsEditor() = startActivity(Intent(this, TransactionDetailsEditActivity::class.java).apply {
        putExtra("Event source", "Dashboard widget")
    })

    private fun openMideZaActivation() = startActivity(Intent(this, MideZaActivationActivity::class.java).apply {
        putExtra("Event source", "Dashboard widget")
    })

    private fun openTransactionReport() = startActivity(Intent(this, TransactionReportActivity::class.java).apply {
        putExtra("Event source", "Dashboard widget")
    })

    private fun openAutoTextEditor() = startActivity(Intent(this, AutoTextEditActivity::class.java).apply {
        putExtra("extra.auto.text", AutoText("", "", "", null))
        putExtra("Event source", "Dashboard widget")
    })

    private fun loadHeaderImage(url: String) {
        Glide.with(this).asBitmap()
                .load(url)
                .c()
                .into(object : BitmapImageViewTarget(binding.closeImage) {
                    // The bitmap is wrapped in a circular drawable before it is shown. The padding
                    // is applied only after a successful load, with the same value on all four
                    // sides.
                    override fun setResource(resource: Bitmap) {
                        val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, resource)
                        circularBitmapDrawable.isCircular = true
                        view?.let {
                            it.setImageDrawable(circularBitmapDrawable)
                            val padding = resources?.getDimensionPixelSize(R.dimen.dashboard_close_padding) ?: 0
                            view.setPadding(padding, padding, padding, padding)
                        }
                    }
                })
    }

    companion object

    /**
     * ViewUtils.createThemedInflater may return null. In that case binding stays unassigned and no
     * content view is set, so any later binding access throws
     * UninitializedPropertyAccessException.
     */
    private fun inflateBinding() {
        ViewUtils.createThemedInflater(this)?.let { inflater ->
            binding = MainBinding.inflate(inflater)
            setContentView(binding.root)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding is assigned before the first intent is emitted, so a state rendered in response
        // to it can reach the views.
        inflateBinding()
        sendInitialEvent()
    }

    /**
     * Waiting is sent and the emitters are completed before super.onDestroy() runs.
     */
    override fun onDestroy() {
        intentSubject.onNext(PromoState.Waiting)
        viewModel.completeEmitters()
        super.onDestroy()
    }

    /**
     * The same eight intents are emitted on every resume, in this order, so the presenter sees
     * them in a fixed sequence.
     */
    override fun onResume() {
        super.onResume()
        intentSubject.onNext(PromoState.Shown)
        intentSubject.onNext(PromoState.Idle)
        intentSubject.onNext(PromoState.PromoAction.PromoSkip)
        intentSubject.onNext(PromoState.Collapsed)
        intentSubject.onNext(PromoState.SwipeAction.SwipeUndo)
        intentSubject.onNext(PromoState.ScrollAction.ScrollEnd)
        intentSubject.onNext(PromoState.PopupAction.PopupDismiss)
        intentSubject.onNext(PromoState.TapAction.TapDown)
    }

    private fun scheduleToolbarPositioning() {
        // Posting defers positioning until after layout. Before the first layout pass
        // titleText.bottom is still 0, and the title would be aligned against that.
        binding.titleText.post {
            positionToolbarTitle()
        }
    }

    private fun positionToolbarTitle() {
        binding.toolbarTitle.alignTitle(binding.dashboardScroller, binding.titleText.bottom)
    }

    private fun sendInitialEvent() {
        intentSubject.onNext(PromoState.Dismissed)
    }

    private fun showDialogContent() {
        ViewUtils.showUpdateDialog(this)
    }

    private fun requestInitialLoad() {
        intentSubject.onNext(PromoState.Closed)
    }

    /**
     * setOnClickListener replaces any earlier listener, so binding again on a repeated Tutorial
     * state does not stack listeners.
     */
    private fun bindActionListeners() {
        bindFirstActionListener()
        bindSecondActionListener()
        bindThirdActionListener()
        bindFourthActionListener()
        bindFifthActionListener()
        bindSixthActionListener()
        bindSeventhActionListener()
        bindEighthActionListener()
        bindNinthActionListener()
        bindTenthActionListener()
        bindEleventhActionListener()
        bindTwelfthActionListeners()
    }

    private fun bindFirstActionListener() {
        binding.infoBinding.firstActionButton.setOnClickListener { intentSubject.onNext(PromoState.FirstActionClicked) }
    }

    private fun bindSecondActionListener() {
        binding.infoBinding.secondActionButton.setOnClickListener { intentSubject.onNext(PromoState.SecondActionClicked) }
    }

    private fun bindThirdActionListener() {
        binding.infoBinding.thirdActionButton.setOnClickListener { intentSubject.onNext(PromoState.ThirdActionClicked) }
    }

    private fun bindFourthActionListener() {
        binding.gettingStartedProgressSection.gettingStartedProgressContainer.setOnClickListener { intentSubject.onNext(PromoState.GettingStartedProgressClicked) }
    }

    private fun bindFifthActionListener() {
        binding.backImage.setOnClickListener { intentSubject.onNext(PromoState.BackImageClicked) }
    }

    private fun bindSixthActionListener() {
        binding.searchImage.setOnClickListener { intentSubject.onNext(PromoState.SearchImageClicked) }
    }

    private fun bindSeventhActionListener() {
        binding.closeImage.setOnClickListener { intentSubject.onNext(PromoState.CloseImageClicked) }
    }

    /**
     * The main button and the help button emit the same intent. The main button is disabled until
     * revenue is loaded, but the help button is never disabled here.
     */
    private fun bindEighthActionListener() {
        binding.revenueStatSection.revenueButton.setOnClickListener { intentSubject.onNext(PromoState.RevenueClicked) }
        binding.revenueStatSection.revenueHelpButton.setOnClickListener { intentSubject.onNext(PromoState.RevenueClicked) }
        binding.revenueStatSection.revenueInfoButton.setOnClickListener { intentSubject.onNext(PromoState.ScrollAction.ScrollClick) }
    }

    private fun bindNinthActionListener() {
        // The container only responds while enabled, which happens in the Styled badge state. The
        // action button is not disabled here.
        binding.mideZaSection.mideZaContainer.setOnClickListener { intentSubject.onNext(PromoState.MideZaClicked) }
        binding.mideZaSection.mideZaActionButton.setOnClickListener { intentSubject.onNext(PromoState.PromoAction.PromoClick) }
    }

    /**
     * The main and details buttons both emit ShareResultClicked. Only the main button is disabled
     * by renderSolteFen.
     */
    private fun bindTenthActionListener() {
        binding.shareResultSection.shareResultButton.setOnClickListener { intentSubject.onNext(PromoState.ShareResultClicked) }
        binding.shareResultSection.shareResultDetailsButton.setOnClickListener { intentSubject.onNext(PromoState.ShareResultClicked) }
        binding.shareResultSection.shareResultCardButton.setOnClickListener { intentSubject.onNext(PromoState.TapAction.TapClick) }
    }

    private fun bindEleventhActionListener() {
        binding.infoBinding.eleventhActionButton.setOnClickListener { intentSubject.onNext(PromoState.EleventhActionClicked) }
    }

    private fun bindTwelfthActionListeners() {
        // The refresh button emits the same intent as the pending container, and the list button
        // the same as the processed container. Those buttons are never disabled here, so they
        // still work while the containers are disabled.
        binding.transactionCountSection.pendingContainer.setOnClickListener { intentSubject.onNext(PromoState.TransactionCountAction.PendingClicked) }
        binding.transactionCountSection.transactionRefreshButton.setOnClickListener { intentSubject.onNext(PromoState.TransactionCountAction.PendingClicked) }
        binding.transactionCountSection.processedContainer.setOnClickListener { intentSubject.onNext(PromoState.TransactionCountAction.ProcessedClicked) }
        binding.transactionCountSection.transactionListButton.setOnClickListener { intentSubject.onNext(PromoState.TransactionCountAction.ProcessedClicked) }
        binding.transactionCountSection.transactionSwipeButton.setOnClickListener { intentSubject.onNext(PromoState.SwipeAction.SwipeClick) }
    }
}
