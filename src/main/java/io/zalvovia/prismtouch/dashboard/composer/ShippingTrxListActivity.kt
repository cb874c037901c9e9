/*
 * Hosts a two-page shipping transaction list (page 0 and page 1) in a ViewPager with tabs,
 * together with a search entry area, a booking FAB, a filter icon and a bottom navigation bar. The
 * init block registers every behaviour as an Rx subscription on RxNavi lifecycle events; each one
 * ends at Event.DESTROY and is added to compositeDisposable. The Event.CREATE handlers inflate the
 * layout, set up the pager, choose the first page from intent extras and hook up click streams,
 * while presenter streams move pages and refresh tab counters. The filter state lives only in the
 * header image's view tag, and Event.RESUME turns back on the controls that clicks disable.
 */
package io.zalvovia.prismtouch.dashboard.composer

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding3.view.clicks
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.view.SellyBottomNavigationView
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.dashboard.model.Counter
import io.zalvovia.prismtouch.dashboard.model.FilterEvent
import io.zalvovia.prismtouch.search.composer.SearchActivity
import io.zalvovia.prismtouch.shipping.booking.created.presentation.ZalvoNorCreatedActivity
import io.zalvovia.prismtouch.shipping.booking.model.PaidZalvoNor
import io.zalvovia.prismtouch.shipping.cost.search.composer.ShippingCostSearchActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.errors2.StateListener
import app.dashboard2.DashboardPresenter
import app.ui.setPrimaryFont
import app.ui.setSecondaryFont
import app.util.DefaultTabSelectedListener
import app.util.Logger
import app.ui.binding.MainScreenBinding

/**
 * Activity shell of shipping transaction list, with two tabs: Processed and Shipped.
 */
@AndroidEntryPoint
class ShippingTrxListActivity : Hilt_ShippingTrxListActivity(), StateListener {

    companion object {
        /**
         * Log tag passed to Logger.error by the two filter subscriptions.
         */
        private val TAG = TransactionListActivity::class.java.simpleName
    }

    /**
     * These overrides, like every other reader of binding, only work after the Event.CREATE
     * handler in bindInflateEvent has assigned it; reading a lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    override val toolbar: Toolbar
        get() = binding.toolbar

    override val appBarLayout: AppBarLayout
        get() = binding.appBar

    override val bottomNavigationView: SellyBottomNavigationView
        get() = binding.bottomNavigation

    /**
     * Assigned only when ViewUtils.createThemedInflater returns non-null.
     */
    private lateinit var binding: MainScreenBinding

    /**
     * Supplies the search feature flag and the tab-movement and counter streams, and receives
     * filter events and the FAB tracking call.
     */
    @Inject
    lateinit var transactionListPresenter: DashboardPresenter

    /**
     * Cached so that the pager always gets the same adapter; created on first use by
     * getOrCreatePagerAdapter.
     */
    private var pagerAdapter: TransactionListPagerAdapter? = null

    private fun activateTab(tab: TabLayout.Tab) {
        // A tab without a custom TextView is skipped, so its font stays unchanged.
        val tabTextView = tab.customView as TextView?
        if (tabTextView != null) {
            // Queued with post so the font change runs on a later pass of the main thread, not
            // inside the selection callback.
            tabTextView.post { tabTextView.setPrimaryFont() }
        }
    }

    private fun deactivateTab(tab: TabLayout.Tab) {
        val tabTextView = tab.customView as TextView?
        if (tabTextView != null) {
            tabTextView.post { tabTextView.setSecondaryFont() }
        }
    }

    /**
     * Lazy, so one listener instance is built on the first addTabListener call and reused after
     * that.
     */
    private val tabSelectedListener by lazy {
        object : DefaultTabSelectedListener() {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { activateTab(it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { deactivateTab(it) }
            }
        }
    }

    private fun addTabListener() {
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    private fun setupTabLayout() {
        // Connects the tabs to the pager; the adapter assigned on the next line supplies the pages
        // and the initial titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.adapter = getOrCreatePagerAdapter()
        // With only two pages, a limit of 2 keeps both page fragments alive while the user
        // switches tabs.
        binding.viewPager.offscreenPageLimit = 2
    }

    private fun openSearch() {
        val intent = Intent(this, SearchActivity::class.java)
        startActivity(intent)
    }

    private fun openShippingCostSearch() {
        // The tracking call is made before the cost search screen starts, once per accepted FAB
        // click.
        transactionListPresenter.trackZalvoNorOpened()

        val intent = Intent(this, ShippingCostSearchActivity::class.java)
        startActivity(intent)
    }

    private fun openPaidBookingCreated() {
        // If the "paid-shipping-booking" extra is missing, nothing is opened.
        val paidTransactionListItem = intent.getParcelableExtra<PaidZalvoNor>("paid-shipping-booking")
        paidTransactionListItem?.let {
            ZalvoNorCreatedActivity.start(this, it)
        }
    }

    private fun clearTabListeners() {
        binding.tabLayout.clearOnTabSelectedListeners()
    }

    private fun consumeSearchFeature() {
        // Works one time only: the flag is turned off on the first search click, so
        // updateSearchFeatureIndicator hides the indicator on every later Event.CREATE as well.
        if (transactionListPresenter.isSearchDashboardEnabled()) {
            transactionListPresenter.disableSearchDashboard()
            binding.menuImage.hide()
        }
    }

    private fun setFilterInactive() {
        // The icon and the tag must always change together, because isFilterActive reads the state
        // back from the tag alone.
        binding.headerImage.setImageResource(R.drawable.vec_ic_filter_outline)
        binding.headerImage.tag = "inactive"
    }

    private fun setFilterActive() {
        binding.headerImage.setImageResource(R.drawable.vec_ic_filter_fill)
        binding.headerImage.tag = "active"
    }

    private fun formatTabCount(count: Int?): String {
        // Example: null gives tab_min_counter, 999 gives "999" and 1000 gives tab_max_counter;
        // zero and negative counts are shown as plain numbers.
        if (count == null) return getString(R.string.tab_min_counter)
        return if (count > 999) getString(R.string.tab_max_counter) else count.toString()
    }

    private fun bindBookingFabEvents() {
        // Each chain below starts from Event.CREATE and stops at Event.DESTROY.
        val onCreate = RxNavi.observe(naviComponent, Event.CREATE)
        val onDestroy = RxNavi.observe(naviComponent, Event.DESTROY)

        // The FAB is disabled on each click so that repeated taps cannot open the search screen
        // twice. The Event.RESUME handler in bindEnableControlsEvent enables it again.
        onCreate.observeOn(AndroidSchedulers.mainThread())
            .flatMap { binding.actionButton.clicks() }
            .doOnNext { binding.actionButton.isEnabled = false }
            .takeUntil(onDestroy)
            .subscribe { openShippingCostSearch() }
            .also { compositeDisposable.add(it) }

        // Refresh the booking FAB icon
        val onResumed = RxNavi.observe(naviComponent, Event.RESUME)
        // The icon is chosen from the filter state at each resume; toggling the filter while the
        // screen is resumed does not change this icon until the next Event.RESUME.
        onResumed.observeOn(AndroidSchedulers.mainThread())
            .takeUntil(onDestroy)
            .subscribe {
                val hasActiveFilter = isFilterActive
                if (hasActiveFilter) {
                    binding.actionButton.icon = getDrawable(R.drawable.vec_ic_order_add_circled_outline)
                } else {
                    binding.actionButton.icon = getDrawable(R.drawable.vec_ic_add_filter_outline)
                }
            }
            .also { compositeDisposable.add(it) }
    }

    /**
     * The deeplink case does not set the filter directly: it posts a performClick on the header
     * image, which passes through the same click stream and toggles the current state.
     */
    private fun bindFilterEvents() {
        // Init for the filter button in the transaction list screen
        val onCreateEvent = RxNavi.observe(naviComponent, Event.CREATE)
        val onDestroyEvent = RxNavi.observe(naviComponent, Event.DESTROY)

        // refreshFilterIcon runs before the map, so the posted event carries the new state; for
        // example, tag "inactive", then a click, then setFilterActive, then FilterEvent(true).
        onCreateEvent.observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxView.clicks(binding.headerImage) }
            .doOnNext { refreshFilterIcon() }
            .map { isFilterActive }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(onDestroyEvent)
            .subscribe({ filterActive ->
                transactionListPresenter.postFilterEvent(FilterEvent(filterActive))
            }, { e -> Logger.error(TAG, "Error in initFilterButton()", e) })
            .also { compositeDisposable.add(it) }

        // Open the filter by default when the show filter launch action is present.
        onCreateEvent.observeOn(AndroidSchedulers.mainThread())
            .filter { intent.getStringExtra("launch-action") == "show-filter" }
            .takeUntil(onDestroyEvent)
            .subscribe({ binding.headerImage.post { binding.headerImage.performClick() } }, { e ->
                Logger.error(
                    TAG,
                    "Error in showing filter from deeplink",
                    e
                )
            })
            .also { compositeDisposable.add(it) }
    }

    /**
     * Must stay the first binding set up in init: its Event.CREATE handler assigns binding, and every
     * later Event.CREATE handler reads binding, so this relies on handlers running in the order they
     * were registered.
     */
    private fun bindInflateEvent() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                // If no themed inflater is returned, no layout is set and binding stays
                // unassigned.
                ViewUtils.createThemedInflater(this)?.let {
                    binding = MainScreenBinding.inflate(it)
                    setContentView(binding.root)
                }
            }
            .also { compositeDisposable.add(it) }
    }

    private fun bindEnableControlsEvent() {
        RxNavi.observe(naviComponent, Event.RESUME)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                // Enable the controls again, they are disabled on click.
                binding.fragmentContainer.isEnabled = true
                // Counterpart to the disabling in bindBookingFabEvents and bindSearchEvents, so
                // each control accepts at most one click until the user returns to this screen.
                binding.actionButton.isEnabled = true
            }
            .also { compositeDisposable.add(it) }
    }

    private fun bindSearchEvents() {
        // On each create the indicator is refreshed first, and then clicks on fragmentContainer
        // are observed; a click disables the container until the next resume.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { updateSearchFeatureIndicator() }
            .flatMap { RxView.clicks(binding.fragmentContainer) }
            .doOnNext { binding.fragmentContainer.isEnabled = false }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                // The flag is consumed before leaving the screen, so the indicator is already
                // hidden when the user comes back.
                consumeSearchFeature()
                openSearch()
            }
            .also { compositeDisposable.add(it) }
    }

    private fun bindTabEvents() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                // The adapter must exist before selectInitialTab calls setCurrentItem, and the
                // listener is added last, so the initial selection does not trigger a font change.
                setupTabLayout()
                selectInitialTab()
                addTabListener()
            }
            .also { compositeDisposable.add(it) }

        // The intent extra stays set, so every Event.NEW_INTENT emission jumps back to tab 0 without
        // animation.
        RxNavi.observe(naviComponent, Event.NEW_INTENT)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                if (hasCancelSucceeded) {
                    // NOTE: If cancelling booking succeeded, open processing tab.
                    binding.viewPager.setCurrentItem(0, false)
                }
            }
            .also { compositeDisposable.add(it) }

        // The presenter stream is subscribed on the io scheduler and its results come back on the
        // main thread; each emission's type is used as the page index, and the switch is animated,
        // unlike the switches driven by the intent.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(Schedulers.io())
            .flatMap { transactionListPresenter.observeTabMovements() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { binding.viewPager.setCurrentItem(it.type, true) }
            .also { compositeDisposable.add(it) }
    }

    private fun bindCounterEvents() {
        // The cast relies on the adapter that setupTabLayout assigned in bindTabEvents' create
        // handler.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(Schedulers.io())
            .flatMap { transactionListPresenter.observeCounter() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { counter ->
                (binding.viewPager.adapter as TransactionListPagerAdapter).updateTabTitles(
                    buildTabTitles(counter)
                )
            }
            .also { compositeDisposable.add(it) }
    }

    /**
     * Example: processed 5 and shipped 1200 give "<processed title> (5)" and "<shipped title>
     * (<tab_max_counter>)"; the list order matches the page order in getOrCreatePagerAdapter.
     */
    private fun buildTabTitles(_counter: Counter): List<String> {
        val tabTitles = mutableListOf<String>()
        val tabTitleProcessed = "${getString(R.string.tab_title_processed)} " +
                "(${formatTabCount(_counter.processed)})"
        val tabTitleShipped = "${getString(R.string.tab_title_shipped)} " +
                "(${formatTabCount(_counter.shipped)})"
        tabTitles.add(tabTitleProcessed)
        tabTitles.add(tabTitleShipped)
        return tabTitles
    }

    /**
     * Runs at construction, before any lifecycle event, so every subscription exists when
     * Event.CREATE first emits; the order of registration is the order in which the create
     * handlers run.
     */
    init {
        bindInflateEvent()
        bindTabEvents()
        bindSearchEvents()
        bindBookingFabEvents()
        bindCounterEvents()
        bindEnableControlsEvent()

        // Filter button
        bindFilterEvents()

        initBottomNavigation(2)
    }

    /**
     * The FAB shrinks to an icon when the state is expanded and extends back to show its label
     * otherwise.
     */
    override fun onStateChanged(isExpanded: Boolean) {
        if (isExpanded)
            binding.actionButton.shrink()
        else
            binding.actionButton.extend()
    }

    override fun onDestroy() {
        // Removes the tab listener while binding is still reachable, before the superclass destroy
        // runs.
        clearTabListeners()
        super.onDestroy()
    }

    /**
     * Any tag value other than "active", including no tag, counts as inactive.
     */
    private val isFilterActive: Boolean
        get() = StringUtils.getViewTag(binding.headerImage) == "active"

    private val hasCancelSucceeded: Boolean
        get() = intent.getBooleanExtra("cancel-shipping-booking-succeeded", false)

    private val isProcessedTabLaunch: Boolean
        get() = intent.getStringExtra("launch-action") == "open-processed-tab"

    private val isShippedTabLaunch: Boolean
        get() = intent.getStringExtra("launch-action") == "open-shipped-tab"

    /**
     * The getter has a side effect: if the payment extra is true, reading it opens the
     * created-booking screen. Because || short-circuits, a processed-tab launch never checks that
     * extra, so the created-booking screen does not open in that case.
     */
    private val shouldOpenTabFromIntent: Boolean
        get() = isProcessedTabLaunch || handleShippingPaymentExtra()

    private fun handleShippingPaymentExtra(): Boolean {
        val isFromBookingPayment = intent.getBooleanExtra("from-shipping-booking-payment", false)
        if (isFromBookingPayment) openPaidBookingCreated()
        return isFromBookingPayment
    }

    private val shouldOpenShippedTab: Boolean
        get() = isShippedTabLaunch

    /**
     * The first creation uses plain titles without counts; bindCounterEvents later replaces them
     * with titles that include counts.
     */
    private fun getOrCreatePagerAdapter(): TransactionListPagerAdapter {
        if (pagerAdapter == null) {
            val tabTitles = mutableListOf(
                getString(R.string.tab_title_processed),
                getString(R.string.tab_title_shipped)
            )
            pagerAdapter = TransactionListPagerAdapter(this, supportFragmentManager, tabTitles)
        }
        // Not null here, because the branch above assigns the adapter whenever it was missing.
        return pagerAdapter!!
    }

    private fun refreshFilterIcon() {
        // Toggles the state: the click that calls this method flips it from whatever the tag
        // currently holds.
        if (isFilterActive) {
            setFilterInactive()
        } else {
            setFilterActive()
        }
    }

    private fun selectInitialTab() {
        // The first matching branch wins: a processed-tab launch or a payment return selects page
        // 0, a shipped-tab launch selects page 1, and otherwise the pager keeps its default page.
        when {
            shouldOpenTabFromIntent -> binding.viewPager.setCurrentItem(0, false)
            shouldOpenShippedTab -> binding.viewPager.setCurrentItem(1, false)
        }
    }

    private fun updateSearchFeatureIndicator() {
        // Shows the menu image only while the presenter reports that the search dashboard is
        // enabled.
        val hasSearchFeatures = transactionListPresenter.isSearchDashboardEnabled()
        if (hasSearchFeatures) {
            binding.menuImage.show()
        } else {
            binding.menuImage.hide()
        }
    }
}
