/*
 * Draws a dashboard screen from view states and turns taps, lifecycle callbacks and bus events
 * into intents pushed through intentEmitter. onCreate inflates the binding and emits Initialize,
 * and the view model, acting as presenter, answers with states that render sends on to one draw or
 * navigation method per state type. Rendering a Tutorial state runs the one-time wiring: toolbar
 * fading, the update check, the settings-bus subscription, all click listeners and the promo
 * pager. It repeats that wiring on every Tutorial render. onResume asks for every section again,
 * and onDestroy emits OnDestroy and then completes the view model. The binding and the promo
 * adapter, whose current list goes out with every promo intent, are the state shared across these
 * methods.
 */
package io.zalvovia.prismtouch.dashboard.v2.presentation

import android.content.ActivityNotFoundException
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
import app.dashboard3.DashboardState
import app.dashboard4.DashboardState as DashboardViewState
import app.dashboard4.DashboardIntent
import app.ui.binding.MainBinding
import app.extensions.applyTextColor
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.mvi.MviBaseActivity
import io.zalvovia.prismtouch.base.view.SellyBottomNavigationView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.bindAlphaToScroll
import io.zalvovia.prismtouch.base.view.setAutoScroll
import io.zalvovia.prismtouch.base.view.gone
import io.zalvovia.prismtouch.base.view.invisible
import io.zalvovia.prismtouch.base.view.setShowSideItems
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

/**
 * Acts only as the view: it never loads data itself, and every user action or lifecycle change
 * becomes a DashboardIntent while every screen change comes back through render.
 */
class DashboardActivity : MviBaseActivity<DashboardIntent, DashboardAction, DashboardState, DashboardViewState>() {

    /**
     * The same object is returned as presenter, so intents and states flow through this view
     * model.
     */
    private val viewModel: DashboardViewModel by viewModels()
    /**
     * Assigned only by inflateBinding; every render and bind method reads it, so none may run
     * before onCreate has inflated it.
     */
    private lateinit var binding: MainBinding
    /**
     * Lazily created on the main looper the first time initPromo touches it; setAutoScroll is given
     * this handler.
     */
    private val autoScrollHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * On a tap the adapter reports only the tapped item, and the intent also carries the whole
     * list currently shown, read through promoList at click time.
     */
    private val promoAdapter: PromoAdapter by lazy {
        PromoAdapter { promoItem ->
            intentEmitter.onNext(DashboardIntent.ClickPromoItem(promoList, promoItem))
        }
    }

    /**
     * Runs during construction, before onCreate has inflated binding.
     */
    init {
        initBottomNavigation(0)
    }

    /**
     * Reflects the most recent list submitted in renderPromo; ContentEmpty does not submit
     * anything, so after it this still returns the previous promos.
     */
    private val promoList: List<KeyNotificationContentViewEntity>
        get() = promoAdapter.currentList

    /**
     * Returns viewModel, so the base class and this class talk to the same presenter instance.
     */
    override val presenter: MviPresenter<DashboardIntent, DashboardAction, DashboardState, DashboardViewState>
        get() = viewModel

    override val bottomNavigationView: SellyBottomNavigationView
        get() = binding.bottomNavigation

    /**
     * Each state type maps to exactly one handler; navigation states start an activity once per
     * emission, and state types not listed here are ignored.
     */
    override fun render(state: DashboardViewState) {
        when (state) {
            is DashboardViewState.Tutorial -> renderTutorial(state)
            is DashboardViewState.UpdateNeeded.OpenForceUpdate -> renderOpenForceUpdate()
            is DashboardViewState.UpdateNeeded.ShowUpdateDialog -> renderShowUpdateDialog()
            is DashboardViewState.StoreInfo -> renderStoreInfo(state)
            is DashboardViewState.OpenSupport -> openSupport()
            is DashboardViewState.OpenInbox -> openInbox()
            is DashboardViewState.NotificationUnreadCount -> renderNotificationUnreadCount(state)
            is DashboardViewState.OpenSettings -> renderOpenSettings()
            is DashboardViewState.OpenMideZaActivation -> renderOpenMideZaActivation()
            is DashboardViewState.StatusBadge -> renderMideZa(state)
            is DashboardViewState.ContentState -> renderPromo(state)
            is DashboardViewState.DeeplinkState -> renderDeeplinkState(state)
            is DashboardViewState.CountsState -> renderTransactionCount(state)
            is DashboardViewState.OpenTransactionList -> renderOpenTransactionList(state)
            is DashboardViewState.RevenueState -> renderRevenue(state)
            is DashboardViewState.OpenValvoNex -> renderOpenValvoNex()
            is DashboardViewState.CompletionState -> renderGettingStarted(state)
            is DashboardViewState.OpenGettingStarted -> openGettingStarted()
            is DashboardViewState.ResultState -> renderSolteFen(state)
            is DashboardViewState.OpenSolteFen -> renderOpenSolteFen()
            is DashboardViewState.OpenShippingCostSearch -> renderOpenShippingCostSearch()
            is DashboardViewState.OpenTransactionDetailsEditor -> renderOpenTransactionDetailsEditor()
            is DashboardViewState.OpenAutoTextEditor -> renderOpenAutoTextEditor()
            is DashboardViewState.OpenTransactionReport -> openTransactionReport()
            // States with nothing to draw here.
            else -> Unit
        }
    }

    /**
     * This and the following one-line wrappers only forward to the matching open or show method,
     * keeping render's branches uniform.
     */
    private fun renderOpenForceUpdate() = openForceUpdate()

    private fun renderShowUpdateDialog() = showUpdateDialog()

    private fun renderOpenSettings() = openSettings()

    private fun renderOpenMideZaActivation() = openMideZaActivation()

    private fun renderOpenTransactionList(state: DashboardViewState.OpenTransactionList) = openShippingOrTransactionList(state)

    private fun renderOpenValvoNex() = openValvoNex()

    private fun renderOpenSolteFen() = openSolteFen()

    private fun renderOpenShippingCostSearch() = openShippingCostSearch()

    private fun renderOpenTransactionDetailsEditor() = openTransactionDetailsEditor()

    private fun renderOpenAutoTextEditor() = openAutoTextEditor()

    /**
     * Forwards unchanged; the Transactions and ShippingTransactions choice is made inside
     * openTransactionList.
     */
    private fun openShippingOrTransactionList(state: DashboardViewState.OpenTransactionList) = openTransactionList(state)

    /**
     * Setup runs in this order on every Tutorial render, not once per activity. Toolbar
     * positioning is posted first and the pager is attached before a tutorial screen is started on
     * top.
     */
    private fun renderTutorial(state: DashboardViewState.Tutorial) {
        scheduleToolbarPositioning()
        requestInitialLoad()
        subscribeToRxBus()
        bindActionListeners()
        initPromo()
        showTutorialIfNeeded(state)
    }


    /**
     * A null tutorialExtra means no tutorial is shown; otherwise the extra is passed as is to
     * TutorialActivity.
     */
    private fun showTutorialIfNeeded(tutorialState: DashboardViewState.Tutorial) {
        tutorialState.tutorialExtra?.let {
            startActivity(TutorialActivity.newIntent(this, it))
        }
    }

    /**
     * Either settings event yields one SettingsLoaded intent, so when store and user settings both
     * load the presenter receives two. The subscription is kept in compositeDisposable.
     */
    private fun subscribeToRxBus() {
        compositeDisposable.add(
                Observable.merge(
                        observeStoreSettingsLoaded(),
                        observeUserSettingsLoaded()
                ).subscribe {
                    intentEmitter.onNext(DashboardIntent.SettingsLoaded)
                }
        )
    }

    /**
     * The exact class comparison lets a subclass of StoreSettingsLoadedEvent pass through
     * unmatched, unlike an is check. The payload is dropped and replaced by true, because only the
     * arrival matters.
     */
    private fun observeStoreSettingsLoaded(): Observable<Boolean> {
        return RxBus.busPublishSubject
                .filter { it.javaClass == StoreSettingsLoadedEvent::class.java }
                .map { it as StoreSettingsLoadedEvent }
                .map { true }
    }

    /**
     * Same exact-class filter as observeStoreSettingsLoaded, for UserSettingsLoadedEvent.
     */
    private fun observeUserSettingsLoaded(): Observable<Boolean> {
        return RxBus.busPublishSubject
                .filter { it.javaClass == UserSettingsLoadedEvent::class.java }
                .map { it as UserSettingsLoadedEvent }
                .map { true }
    }

    /**
     * Each visible badge state shows a different mix: Error shows firstGroup only, Loading shows
     * secondShimmer and secondGroup, and Styled shows secondGroup and fifthGroup. firstSection is
     * clickable only when Styled. Hidden only makes firstSection invisible, so it keeps its layout
     * space, and the inner groups stay as the last state left them.
     */
    private fun renderMideZa(state: DashboardViewState.StatusBadge) {
        when (state) {
            is DashboardViewState.StatusBadge.StatusBadgeHidden ->
                binding.orderDetails.firstSection.invisible()

            is DashboardViewState.StatusBadge.StatusBadgeVisible.StatusBadgeError -> {
                // The four groups are set in every visible branch so that no group from the
                // previous state stays on screen.
                binding.orderDetails.firstSection.visible()
                binding.orderDetails.firstGroup.visible()
                binding.orderDetails.secondShimmer.gone()
                binding.orderDetails.secondGroup.gone()
                binding.orderDetails.fifthGroup.gone()
                binding.orderDetails.firstSection.isEnabled = false
            }

            is DashboardViewState.StatusBadge.StatusBadgeVisible.StatusBadgeLoading -> {
                binding.orderDetails.firstSection.visible()
                binding.orderDetails.firstGroup.gone()
                binding.orderDetails.secondShimmer.visible()
                binding.orderDetails.secondGroup.visible()
                binding.orderDetails.fifthGroup.gone()
                binding.orderDetails.firstSection.isEnabled = false
            }

            is DashboardViewState.StatusBadge.StatusBadgeVisible.StatusBadgeStyled -> {
                binding.orderDetails.firstSection.visible()
                binding.orderDetails.firstGroup.gone()
                binding.orderDetails.secondShimmer.gone()
                binding.orderDetails.secondGroup.visible()
                binding.orderDetails.fifthGroup.visible()
                binding.orderDetails.firstSection.isEnabled = true
                // Backgrounds and text come from resource IDs carried in the state, so the
                // presenter picks the look and this method only applies it.
                binding.orderDetails.firstSection.background = ResourceUtils.getDrawableOrNull(this, state.containerBackground)
                binding.orderDetails.sixthText.background = ResourceUtils.getDrawableOrNull(this, state.statusBackground)
                binding.orderDetails.sixthText.text = getString(state.statusText)
                // Every Styled render feeds LoadGettingStartedProgress.Reload back into the intent stream, one per
                // render.
                intentEmitter.onNext(DashboardIntent.LoadGettingStartedProgress.Reload)
            }
        }
    }

    /**
     * ContentEmpty removes the pager from layout (gone) but keeps the tab row's space (invisible).
     * MultipleContent shows the page-indicator tabs, while SingleContent keeps them invisible
     * since one page needs no indicator.
     */
    private fun renderPromo(state: DashboardViewState.ContentState) {
        when (state) {
            is DashboardViewState.ContentState.ContentEmpty -> {
                binding.viewPager.gone()
                binding.tabLayout.invisible()
            }

            is DashboardViewState.ContentState.ContentList.MultipleContent -> {
                binding.viewPager.visible()
                binding.tabLayout.visible()
                // The submitted list becomes promoList, which later click and swipe intents carry.
                promoAdapter.submitList(state.content)
            }

            is DashboardViewState.ContentState.ContentList.SingleContent -> {
                binding.viewPager.visible()
                binding.tabLayout.invisible()
                promoAdapter.submitList(state.content)
            }
        }
    }

    /**
     * Error shows the footer group, Loading the bottom group, and Loaded the icon group with
     * values. subtitleText, which opens statistics, is enabled only when Loaded. RevenueEmpty
     * hides the whole card but keeps its space.
     */
    private fun renderRevenue(state: DashboardViewState.RevenueState) {
        when (state) {
            is DashboardViewState.RevenueState.RevenueEmpty -> binding.shimmerLoading.root.invisible()
            is DashboardViewState.RevenueState.RevenueBase.RevenueError -> {
                binding.shimmerLoading.root.visible()
                binding.shimmerLoading.footerGroup.visible()
                binding.shimmerLoading.iconGroup.gone()
                binding.shimmerLoading.bottomGroup.gone()
                binding.shimmerLoading.detailText.gone()
                binding.shimmerLoading.subtitleText.isEnabled = false
            }
            is DashboardViewState.RevenueState.RevenueBase.RevenueLoading -> {
                binding.shimmerLoading.root.visible()
                binding.shimmerLoading.footerGroup.gone()
                binding.shimmerLoading.iconGroup.gone()
                binding.shimmerLoading.bottomGroup.visible()
                binding.shimmerLoading.detailText.visible()
                binding.shimmerLoading.subtitleText.isEnabled = false
            }
            is DashboardViewState.RevenueState.RevenueBase.RevenueLoaded -> {
                binding.shimmerLoading.root.visible()
                binding.shimmerLoading.footerGroup.gone()
                binding.shimmerLoading.iconGroup.visible()
                binding.shimmerLoading.bottomGroup.gone()
                binding.shimmerLoading.detailText.visible()
                binding.shimmerLoading.subtitleText.isEnabled = true
                binding.shimmerLoading.bodyText.text = state.revenue
                binding.shimmerLoading.titleText.text = state.revenuePercentage
                // revenuePercentageColor is a color resource ID resolved here against this
                // context, not a color value.
                binding.shimmerLoading.titleText.applyTextColor(ContextCompat.getColor(this, state.revenuePercentageColor))
            }
        }
    }

    /**
     * Loading and Loaded differ only in whether the text or the shimmer is shown in each of the
     * two count cells. Error hides both cells and shows topLayout instead. The cells are clickable
     * only when Loaded.
     */
    private fun renderTransactionCount(state: DashboardViewState.CountsState) {
        when (state) {
            is DashboardViewState.CountsState.CountsLoading -> {
                binding.shimmerLayout.topLayout.gone()
                binding.shimmerLayout.separator1.visible()
                binding.shimmerLayout.layout1.visible()
                binding.shimmerLayout.text1.gone()
                binding.shimmerLayout.shimmer1.visible()
                binding.shimmerLayout.layout2.visible()
                binding.shimmerLayout.text3.gone()
                binding.shimmerLayout.shimmer2.visible()
                binding.shimmerLayout.layout1.isEnabled = false
                binding.shimmerLayout.layout2.isEnabled = false
            }
            is DashboardViewState.CountsState.CountsLoaded -> {
                binding.shimmerLayout.topLayout.gone()
                binding.shimmerLayout.separator1.visible()
                binding.shimmerLayout.layout1.visible()
                binding.shimmerLayout.text1.visible()
                binding.shimmerLayout.shimmer1.gone()
                binding.shimmerLayout.layout2.visible()
                binding.shimmerLayout.text3.visible()
                binding.shimmerLayout.shimmer2.gone()
                binding.shimmerLayout.layout1.isEnabled = true
                binding.shimmerLayout.layout2.isEnabled = true
                binding.shimmerLayout.text1.text = state.pendingCount
                binding.shimmerLayout.text3.text = state.processedCount
            }
            is DashboardViewState.CountsState.CountsError -> {
                // Error does not touch text1, text3 or the shimmers, so they keep their last
                // values until a later Loading or Loaded render sets them.
                binding.shimmerLayout.topLayout.visible()
                binding.shimmerLayout.separator1.gone()
                binding.shimmerLayout.layout1.gone()
                binding.shimmerLayout.layout2.gone()
                binding.shimmerLayout.layout1.isEnabled = false
                binding.shimmerLayout.layout2.isEnabled = false
            }
        }
    }

    private fun renderGettingStarted(state: DashboardViewState.CompletionState) {
        when (state) {
            is DashboardViewState.CompletionState.CompletionLoaded -> {
                binding.loadingLayout.rootLayout.visible()
                // The progress bar takes completedTasksPercentage directly, so the value is
                // expected on the bar's scale, and the label is formatted with the count of tasks
                // left.
                binding.loadingLayout.progressBar.progress = state.completedTasksPercentage
                binding.loadingLayout.footerText.text = getString(R.string.label_getting_started_percentage, state.totalTasksLeft)
            }
            is DashboardViewState.CompletionState.CompletionNone,
            is DashboardViewState.CompletionState.CompletionDone -> {
                binding.loadingLayout.rootLayout.invisible()
            }

        }
    }

    private fun renderNotificationUnreadCount(state: DashboardViewState.NotificationUnreadCount) {
        // isBlank treats empty and whitespace-only text alike, so "3" shows the badge while "" or
        // " " hides it, and the count string is shown as given.
        val hasUnreadCount = !state.count.isBlank()
        if (hasUnreadCount) {
            binding.infoText.text = state.count
            binding.infoText.visible()
        } else {
            binding.infoText.invisible()
        }
    }

    /**
     * The store name fills both the large header and the toolbar title; the title's fade is set up
     * in positionToolbarTitle.
     */
    private fun renderStoreInfo(state: DashboardViewState.StoreInfo) {
        binding.toolbarTitle.text = state.storeName
        binding.headerText.text = state.storeName
        // An empty URL skips loading, so endIcon keeps whatever it showed before.
        if (state.storePictureUrl.isNotEmpty()) {
            loadHeaderImage(state.storePictureUrl)
        }
    }

    /**
     * Deeplink hands the URL to any app that can view it, while WebViewLink opens it inside the
     * app's own WebviewActivity with a title.
     */
    private fun renderDeeplinkState(state: DashboardViewState.DeeplinkState) {
        when (state) {
            is DashboardViewState.DeeplinkState.Deeplink ->
                openExternalUrl(state.deeplinkUrl)
            is DashboardViewState.DeeplinkState.WebViewLink ->
                openWebview(state.url, state.title)
        }
    }

    /**
     * shareResultButton is disabled in the Loading and Error states and enabled once a result,
     * even an empty one, is known.
     */
    private fun renderSolteFen(state: DashboardViewState.ResultState) {
        // Exactly one of iconImage, shimmerGroup, iconGroup and contentGroup is visible in each
        // branch: shimmer while loading, iconGroup for no result, contentGroup with message and
        // total when loaded, and iconImage on error.
        when (state) {
            is DashboardViewState.ResultState.ResultLoading -> {
                binding.shimmerState.iconImage.gone()
                binding.shimmerState.shimmerGroup.visible()
                binding.shimmerState.iconGroup.gone()
                binding.shimmerState.contentGroup.gone()
                binding.shimmerState.primaryImage.isEnabled = false
            }
            is DashboardViewState.ResultState.ResultBase.ResultNone -> {
                binding.shimmerState.iconImage.gone()
                binding.shimmerState.shimmerGroup.gone()
                binding.shimmerState.iconGroup.visible()
                binding.shimmerState.contentGroup.gone()
                binding.shimmerState.primaryImage.isEnabled = true
            }
            is DashboardViewState.ResultState.ResultBase.ResultLoaded -> {
                binding.shimmerState.iconImage.gone()
                binding.shimmerState.shimmerGroup.gone()
                binding.shimmerState.iconGroup.gone()
                binding.shimmerState.contentGroup.visible()
                binding.shimmerState.primaryImage.isEnabled = true
                binding.shimmerState.titleText.text = state.message
                binding.shimmerState.subtitleText.text = state.total
            }
            is DashboardViewState.ResultState.ResultError -> {
                binding.shimmerState.iconImage.visible()
                binding.shimmerState.shimmerGroup.gone()
                binding.shimmerState.iconGroup.gone()
                binding.shimmerState.contentGroup.gone()
                binding.shimmerState.primaryImage.isEnabled = false
            }
        }
    }

    private fun initPromo() {
        // One promo peeks on each side; the same pixel offset is used for both peek sides.
        val autoScrollPeriod = resources.getInteger(R.integer.promo_auto_scroll_period)
        // Read as a pixel offset from a dimension resource, so the peek width follows screen
        // density.
        val pagerSpanPx = resources.getDimensionPixelOffset(R.dimen.pager_peek)
        // The adapter must be set before TabLayoutMediator.attach, which needs the pager to
        // already have one.
        binding.viewPager.adapter = promoAdapter
        // The period resource is read as an Int and widened to Long. Each page change, automatic
        // or by the user, emits SwipePromoItem with the current list, the new item and whether the
        // user caused it.
        binding.viewPager.setAutoScroll(autoScrollPeriod.toLong(), autoScrollHandler) { isScrolledByUser, item ->
            intentEmitter.onNext(DashboardIntent.SwipePromoItem(promoList, item, isScrolledByUser))
        }
        binding.viewPager.setShowSideItems(1, pagerSpanPx, pagerSpanPx, false)
        // The empty callback leaves the tabs without text or icon, so they act only as page
        // indicators, one per page the adapter reports.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ ->
        }.attach()
    }

    private fun openExternalUrl(url: String) {
        // Uri.parse does no validation, so a malformed deeplink only fails when no activity can be
        // resolved for it.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No installed app handles this link; stay on the dashboard.
        }
    }

    /**
     * The title is passed alongside the URL in the extras.
     */
    private fun openWebview(url: String, title: String) {
        val intent = Intent(this, WebviewActivity::class.java).apply {
            putExtra("url", url)
            putExtra("url_title", title)
        }
        startActivity(intent)
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes the existing task, this dashboard included, before
     * ForceUpdateActivity starts, so Back cannot return here.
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
     * This and the following screens are tagged with the same "Event source" extra value.
     */
    private fun openGettingStarted() = startActivity(Intent(this, GettingStartedActivity::class.java).apply {
        putExtra("Event source", "Dashboard widget")
    })

    private fun openValvoNex() = startActivity(Intent(this, ValvoNexActivity::class.java).apply {
        putExtra("Event source", "Dashboard widget")
    })

    private fun openShippingCostSearch() = startActivity(Intent(this, ShippingCostSearchActivity::class.java))

    private fun openSolteFen() = startActivity(Intent(this, SolteFenActivity::class.java))

    /**
     * The when is exhaustive over the two objects, so a new OpenTransactionList variant fails to
     * compile here until it is mapped.
     */
    private fun openTransactionList(state: DashboardViewState.OpenTransactionList) {
        val intent = when (state) {
            DashboardViewState.OpenTransactionList.Transactions -> {
                Intent(this, TransactionListActivity::class.java)
            }
            DashboardViewState.OpenTransactionList.ShippingTransactions -> {
                Intent(this, ShippingTrxListActivity::class.java)
            }
        }
        startActivity(intent)
        // Passing zero for both animations suppresses the transition; this has to follow
        // startActivity directly to apply to that launch.
        overridePendingTransition(0, 0)
    }

    private fun openSettings() {
        startActivity(Intent(this, SettingsActivity::class.java))
        // As in openTransactionList, the transition animation is suppressed.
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

    /**
     * Passes a newly built AutoText with empty fields and a null last argument, rather than an
     * existing entry.
     */
    private fun openAutoTextEditor() = startActivity(Intent(this, AutoTextEditActivity::class.java).apply {
        putExtra("extra.auto.text", AutoText("", "", "", null))
        putExtra("Event source", "Dashboard widget")
    })

    /**
     * Loads the store picture as a bitmap, center-crops it and shows it in endIcon as a circle
     * with padding. Glide ties the request to this activity's lifecycle.
     */
    private fun loadHeaderImage(url: String) {
        Glide.with(this).asBitmap()
                .load(url)
                .centerCrop()
                .into(object : BitmapImageViewTarget(binding.endIcon) {
                    // Overriding setResource replaces the target's default plain bitmap display
                    // with the circular drawable.
                    override fun setResource(resource: Bitmap?) {
                        // The bitmap is nullable here and is passed on to the factory as is.
                        val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, resource)
                        circularBitmapDrawable.isCircular = true
                        view?.let {
                            it.setImageDrawable(circularBitmapDrawable)
                            // Falls back to zero padding when resources is null.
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

    /**
     * Inflating first matters: Initialize starts the state flow, and every render method reads
     * binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding()
        sendInitialEvent()
    }

    /**
     * OnDestroy is sent and the emitters are completed before super.onDestroy() runs.
     */
    override fun onDestroy() {
        intentEmitter.onNext(DashboardIntent.OnDestroy)
        viewModel.complete()
        super.onDestroy()
    }

    /**
     * Every resume, the first included, reloads all eight sections in this fixed order, so
     * returning from another screen shows fresh counts, badge, promos and revenue.
     */
    override fun onResume() {
        super.onResume()
        intentEmitter.onNext(DashboardIntent.RefreshDashboard)
        intentEmitter.onNext(DashboardIntent.LoadNotificationUnreadCount)
        intentEmitter.onNext(DashboardIntent.LoadMideZa.OnResume)
        intentEmitter.onNext(DashboardIntent.LoadPromo)
        intentEmitter.onNext(DashboardIntent.LoadTransactionCount.OnResume)
        intentEmitter.onNext(DashboardIntent.LoadRevenue.OnResume)
        intentEmitter.onNext(DashboardIntent.LoadGettingStartedProgress.Reload)
        intentEmitter.onNext(DashboardIntent.LoadShareResult.OnResume)
    }

    private fun scheduleToolbarPositioning() {
        // Posting defers positioning until after layout. Before the first layout pass
        // headerText.bottom is still 0, and the title would be aligned against that.
        binding.headerText.post {
            positionToolbarTitle()
        }
    }

    /**
     * Passes the header's bottom edge in pixels with the scroll view, so the toolbar title's alpha
     * follows how far the header has scrolled.
     */
    private fun positionToolbarTitle() {
        binding.toolbarTitle.bindAlphaToScroll(binding.scrollView, binding.headerText.bottom)
    }

    /**
     * Initialize is the first intent sent; the update check waits for the first Tutorial render.
     */
    private fun sendInitialEvent() {
        intentEmitter.onNext(DashboardIntent.Initialize)
    }

    private fun showUpdateDialog() {
        ViewUtils.showUpdateDialog(this)
    }

    /**
     * Runs from renderTutorial, so the update check is sent again on every Tutorial render.
     */
    private fun requestInitialLoad() {
        intentEmitter.onNext(DashboardIntent.CheckUpdate)
    }

    /**
     * setOnClickListener replaces any earlier listener, so repeated Tutorial renders leave one
     * listener per view rather than stacking them.
     */
    private fun bindActionListeners() {
        bindCreateInvoiceListener()
        bindZalvoNorListener()
        bindAddAutoTextListener()
        bindGettingStartedListener()
        bindHelpListener()
        bindInboxListener()
        bindProfileListener()
        bindRevenueListeners()
        bindMideZaListeners()
        bindShareResultListeners()
        bindTransactionReportListener()
        bindTransactionCountListeners()
    }

    private fun bindCreateInvoiceListener() {
        // Each counter frame emits its own intent; what it opens is decided by the presenter.
        binding.counter.frame2.setOnClickListener { intentEmitter.onNext(DashboardIntent.OpenInvoice) }
    }

    private fun bindZalvoNorListener() {
        binding.counter.frame4.setOnClickListener { intentEmitter.onNext(DashboardIntent.OpenZalvoNor) }
    }

    private fun bindAddAutoTextListener() {
        binding.counter.frame1.setOnClickListener { intentEmitter.onNext(DashboardIntent.OpenAddAutoText) }
    }

    private fun bindGettingStartedListener() {
        binding.loadingLayout.rootLayout.setOnClickListener { intentEmitter.onNext(DashboardIntent.OpenGettingStarted) }
    }

    private fun bindHelpListener() {
        binding.startIcon.setOnClickListener { intentEmitter.onNext(DashboardIntent.OpenHelp) }
    }

    private fun bindInboxListener() {
        binding.centerIcon.setOnClickListener { intentEmitter.onNext(DashboardIntent.OpenNotificationInbox) }
    }

    private fun bindProfileListener() {
        binding.endIcon.setOnClickListener { intentEmitter.onNext(DashboardIntent.OpenProfile) }
    }

    /**
     * Both the subtitle and the icon open statistics, and footerText retries the revenue load.
     * Only subtitleText is disabled by renderRevenue.
     */
    private fun bindRevenueListeners() {
        binding.shimmerLoading.subtitleText.setOnClickListener { intentEmitter.onNext(DashboardIntent.OpenStatistic) }
        binding.shimmerLoading.iconImage.setOnClickListener { intentEmitter.onNext(DashboardIntent.OpenStatistic) }
        binding.shimmerLoading.footerText.setOnClickListener { intentEmitter.onNext(DashboardIntent.LoadRevenue.Reload) }
    }

    private fun bindMideZaListeners() {
        // renderMideZa disables firstSection outside the Styled state, so the settings intent
        // fires only once a styled badge is shown.
        binding.orderDetails.firstSection.setOnClickListener { intentEmitter.onNext(DashboardIntent.OpenMideZaSetting) }
        // fourthIcon is never disabled by renderMideZa, so a reload can be requested in any badge
        // state.
        binding.orderDetails.fourthIcon.setOnClickListener { intentEmitter.onNext(DashboardIntent.LoadMideZa.Reload) }
    }

    /**
     * The main and details buttons both emit OpenShareResult. Only the main button is disabled
     * by renderSolteFen.
     */
    private fun bindShareResultListeners() {
        binding.shimmerState.primaryImage.setOnClickListener { intentEmitter.onNext(DashboardIntent.OpenShareResult) }
        binding.shimmerState.messageText.setOnClickListener { intentEmitter.onNext(DashboardIntent.OpenShareResult) }
        binding.shimmerState.secondaryImage.setOnClickListener { intentEmitter.onNext(DashboardIntent.LoadShareResult.Reload) }
    }

    private fun bindTransactionReportListener() {
        binding.counter.frame3.setOnClickListener { intentEmitter.onNext(DashboardIntent.CreateTransactionReport) }
    }

    /**
     * Each transaction type has two tap targets. layout1 and layout2 are disabled outside
     * CountsLoaded, but image2 and image3 are never disabled by renderTransactionCount.
     */
    private fun bindTransactionCountListeners() {
        binding.shimmerLayout.layout1.setOnClickListener { intentEmitter.onNext(DashboardIntent.OpenTransaction.Pending) }
        binding.shimmerLayout.image3.setOnClickListener { intentEmitter.onNext(DashboardIntent.OpenTransaction.Pending) }
        binding.shimmerLayout.layout2.setOnClickListener { intentEmitter.onNext(DashboardIntent.OpenTransaction.Processed) }
        binding.shimmerLayout.image2.setOnClickListener { intentEmitter.onNext(DashboardIntent.OpenTransaction.Processed) }
        // separator2 retries the count load.
        binding.shimmerLayout.separator2.setOnClickListener { intentEmitter.onNext(DashboardIntent.LoadTransactionCount.Reload) }
    }
}
