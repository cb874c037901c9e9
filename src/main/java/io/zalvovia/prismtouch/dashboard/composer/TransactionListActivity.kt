/*
 * Hosts a two-page transaction list (pending and paid) with a tab strip, search entry, filter
 * toggle, create button and a report/archive selector. All wiring happens in init: each bind
 * method subscribes to RxNavi lifecycle events (CREATE, RESUME, NEW_INTENT), and most streams end
 * at DESTROY, with every subscription added to compositeDisposable. Layout inflation is bound
 * first because every later CREATE handler reads binding. The injected DashboardPresenter supplies
 * tab counters, programmatic tab moves, search state and the reminder, and receives filter events.
 */
package io.zalvovia.prismtouch.dashboard.composer

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import invoice.TransactionSelectorSpinnerAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.itemSelections
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.MainLayoutBinding
import app.ui.setPrimaryFont
import app.ui.setSecondaryFont
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.view.SellyBottomNavigationView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.model.Counter
import io.zalvovia.prismtouch.dashboard.model.FilterEvent
import io.zalvovia.prismtouch.report.composer.TransactionReportActivity
import io.zalvovia.prismtouch.search.composer.SearchActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.errors2.StateListener
import app.dashboard2.DashboardPresenter
import app.util.DefaultTabSelectedListener
import app.util.Logger

@AndroidEntryPoint
class TransactionListActivity: Hilt_TransactionListActivity(), StateListener {

    companion object {
        /**
         * Used as the log tag for the error handlers in bindFilterButton.
         */
        val TAG: String = TransactionListActivity::class.java.simpleName
    }

    @Inject
    lateinit var transactionListPresenter: DashboardPresenter

    /**
     * Created once by getPagerAdapter and reused afterwards; null until the first CREATE.
     */
    private var pagerAdapter: TransactionListPagerAdapter? = null

    /**
     * Lazy, so the instance added in addTabListener is the same object that is in place when
     * clearTabListeners runs in onDestroy.
     */
    private val tabSelectedListener  by lazy {
        object : DefaultTabSelectedListener() {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply { animateTabSelected(tab) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.apply { animateTabUnselected(tab) }
            }
        }
    }

    /**
     * StateListener callback: true collapses the add button, false expands it again.
     */
    override fun onStateChanged(shrink: Boolean) {
        if(shrink) {
            binding.addButton.shrink()
        } else {
            binding.addButton.extend()
        }
    }

    /**
     * Runs at construction, before any lifecycle event, so every handler is registered in time for
     * CREATE; subscription order matters because bindLayoutInflation must assign binding before
     * the other CREATE handlers run.
     */
    init {
        bindLayoutInflation()
        bindTabEvents()
        bindSearchClicks()
        bindCreateInvoiceButton()
        subscribeCounters()
        bindActionButtons()
        bindFilterButton()
        bindReloadTrigger()
        bindScreenSelector()
        initBottomNavigation(1)

    }

    /**
     * Assigned only in the CREATE handler of bindLayoutInflation; the toolbar, appBarLayout and
     * bottomNavigationView overrides and every handler depend on it.
     */
    private lateinit var binding: MainLayoutBinding

    private fun bindLayoutInflation() {
        RxNavi.observe(this.naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(this.naviComponent, Event.DESTROY))
                .subscribe {
                    // When the themed inflater is null, the block is skipped and neither binding
                    // nor the content view is set.
                    ViewUtils.createThemedInflater(this)?.apply {
                        binding = MainLayoutBinding.inflate(this)
                        setContentView(binding.root)
                    }
                }
                .addTo(this.compositeDisposable)
    }

    /**
     * setupWithViewPager runs before the adapter is assigned, and TabLayout builds the tabs from
     * the adapter once it is set; a limit of 2 keeps both pages alive while switching.
     */
    private fun setupTabLayout() {
        binding.apply {
            tabLayout.setupWithViewPager(viewPager)
            viewPager.adapter = getPagerAdapter()
            viewPager.offscreenPageLimit = 2
        }
    }

    private fun  addTabListener() {
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    /**
     * Tab listeners are removed before the base teardown runs, while binding is still reachable.
     */
    override fun onDestroy() {
        clearTabListeners()
        super.onDestroy()
    }

    override val toolbar: Toolbar get() = binding.toolbar

    override val appBarLayout: AppBarLayout?
        get() = binding.appBar

    /**
     * On every RESUME, re-enables the search container and add button, which their click handlers
     * disable to block repeated taps while the next screen opens.
     */
    private fun bindActionButtons() {
        RxNavi.observe(this.naviComponent, Event.RESUME)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(this.naviComponent, Event.DESTROY))
                .subscribe {
                    binding.apply {
                        frameContainer.isEnabled = true
                        addButton.isEnabled = true
                    }
                }
                .addTo(this.compositeDisposable)
    }

    /**
     * Turns a tab count into display text: null gives the tab_min_counter string, 1000 gives
     * tab_max_counter, and 42 gives "42". Values of 999 and below, negatives included, are printed
     * as they are.
     */
    private fun formatCount(count: Int?) : String {

        if(count == null) {
            return getString(R.string.tab_min_counter)
        }

        val countStr = if (count > 999) {
            getString(R.string.tab_max_counter)
        } else {
            "$count"
        }
        return countStr
    }

    override val bottomNavigationView: SellyBottomNavigationView get() = binding.bottomNavigation

    private fun openSearch() {
        startActivity(Intent(this, SearchActivity::class.java))
    }

    private fun openTransactionDetailsEdit() {
        startActivity(Intent(this, TransactionDetailsEditActivity::class.java).apply {
            // Records the calling screen for the edit screen.
            putExtra("Event source", "Dashboard")
        })
    }

    /**
     * Asks the presenter on the io scheduler, once per CREATE, to show its reminder if one is set.
     */
    private fun bindReloadTrigger() {
        RxNavi.observe(this.naviComponent, Event.CREATE)
                .observeOn(Schedulers.io())
                .takeUntil(RxNavi.observe(this.naviComponent, Event.DESTROY))
                .subscribe {

                    transactionListPresenter.showReminderIfSet()
                }
                .addTo(this.compositeDisposable)
    }

    /**
     * Three streams: initial tab setup on CREATE, a jump to page 1 on NEW_INTENT, and
     * presenter-driven page changes.
     */
    private fun bindTabEvents() {
        RxNavi.observe(this.naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(this.naviComponent, Event.DESTROY))
                .subscribe {
                    setupTabLayout()
                    selectInitialTab()
                    addTabListener()
                }
                .addTo(this.compositeDisposable)

        RxNavi.observe(this.naviComponent, Event.NEW_INTENT)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(this.naviComponent, Event.DESTROY))
                .subscribe {
                    // Page 1 is the paid tab; false switches without animation.
                    if(isZalvoNorSucceeded()) {
                        binding.viewPager.setCurrentItem(1, false)
                    }
                }
                .addTo(this.compositeDisposable)

        // The presenter stream is subscribed on io, and its values are applied on the main thread;
        // each value's type is used directly as the page index.
        RxNavi.observe(this.naviComponent, Event.CREATE)
                .observeOn(Schedulers.io())
                .flatMap {
                    transactionListPresenter.observeTabMovements()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(this.naviComponent, Event.DESTROY))
                .subscribe {
                    binding.viewPager.setCurrentItem(it.type, true)
                }
                .addTo(this.compositeDisposable)
    }

    /**
     * The pending request wins: when both the pending and the paid flags are present, page 0 is
     * chosen. Without either, the pager stays on its default page.
     */
    private fun selectInitialTab() {

        val startOnPendingTab = isPendingTabRequested()
        if(startOnPendingTab) {
            binding.viewPager.setCurrentItem(0, false)
            return
        }

        val openShippingPage = isShippingLaunch()
        if(openShippingPage) {
            binding.viewPager.setCurrentItem(1,false)
        }
    }

    private fun isOpenPendingTabLaunch(): Boolean {
        return intent.getStringExtra("launch-action") == "open-pending-tab"
    }

    private fun isPendingTabRequested(): Boolean {
        return isOpenPendingTabLaunch()
    }

    /**
     * Each Counter from the presenter rebuilds both tab titles on the main thread through the
     * adapter already attached to the pager.
     */
    private fun subscribeCounters() {

        RxNavi.observe(this.naviComponent, Event.CREATE)
                .observeOn(Schedulers.io())
                .flatMap {
                    transactionListPresenter.observeCounter()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(this.naviComponent, Event.DESTROY))
                .subscribe {
                    val viewPagerAdapter = getCurrentPagerAdapter()
                    viewPagerAdapter.updateTabTitles(buildTabTitles(it))
                }
                .addTo(this.compositeDisposable)
    }

    /**
     * Builds titles in page order, pending then paid. For example, pending 3 and paid 1200 give
     * "<pending title> (3)" and "<paid title> (<tab_max_counter>)".
     */
    private fun buildTabTitles(counter: Counter): List<String> {

        val titleList = ArrayList<String>()

        val openTitle = getString(R.string.tab_title_pending)
        val paidTitle = getString(R.string.tab_title_paid)

        titleList.apply {
            add("$openTitle (${formatCount(counter.pending)})")
            add("$paidTitle (${formatCount(counter.paid)})")
        }
        return titleList
    }


    /**
     * The first call builds the adapter with the bare titles, without counts; subscribeCounters
     * replaces them later.
     */
    private fun getPagerAdapter(): TransactionListPagerAdapter {
        if (pagerAdapter == null) {
            pagerAdapter = TransactionListPagerAdapter(this@TransactionListActivity, supportFragmentManager, mutableListOf(getString(R.string.tab_title_pending), getString(R.string.tab_title_paid)))
        }
        return pagerAdapter!!
    }

    /**
     * True when any one of the three intent extras asks for the paid page.
     */
    private fun isShippingLaunch() = isOpenPaidTabLaunch() || isZalvoNorSucceeded() || isFromZalvoNorBanner()

    private fun isFromZalvoNorBanner() = intent.getBooleanExtra("from-shipping-booking-banner", false)

    private fun isOpenPaidTabLaunch(): Boolean {
        return intent.getStringExtra("launch-action") == "open-paid-tab"
    }

    private fun isZalvoNorSucceeded(): Boolean {
        return intent.getBooleanExtra("cancel-shipping-booking-succeeded", false)
    }

    private fun getCurrentPagerAdapter(): TransactionListPagerAdapter {
        return (binding.viewPager.adapter) as TransactionListPagerAdapter
    }

    /**
     * The filter state lives only in the icon's view tag. Each click first flips the tag and icon,
     * then reads the new state, so the posted FilterEvent carries the state after the tap. For
     * example, a tag that is not "active" becomes "active", and FilterEvent(true) is posted.
     */
    private fun bindFilterButton() {

        RxNavi.observe(this.naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    RxView.clicks(binding.iconImage)
                }
                .doOnNext {
                    toggleFilterIcon()
                }
                .map {
                    isFilterActive()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(this.naviComponent, Event.DESTROY))
                .subscribe ({
                    transactionListPresenter.postFilterEvent(FilterEvent(it))
                }, {
                    Logger.error(TAG, "Error in initFilterButton()", it)
                })
                .addTo(this.compositeDisposable)


        // For a "show-filter" launch action, the click is posted so it passes through the click
        // stream above and turns the filter on just as a user tap would.
        RxNavi.observe(this.naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    val showFilter = intent.getStringExtra("launch-action") == "show-filter"
                    showFilter
                }
                .takeUntil(RxNavi.observe(this.naviComponent, Event.DESTROY))
                .subscribe ({
                    binding.iconImage.post {
                        binding.iconImage.performClick()
                    }
                }, {
                    Logger.error(TAG, "Error in showing filter from deeplink", it)
                }).addTo(this.compositeDisposable)

    }

    /**
     * Any tag other than "active", including none, counts as inactive, so the first toggle always
     * activates.
     */
    private fun toggleFilterIcon() {

        if(isFilterActive()) {
            setFilterIconInactive()

        } else {
            setFilterIconActive()
        }

    }

    private fun setFilterIconInactive() {
        binding.iconImage.apply {
            setImageResource(R.drawable.ic_filter_inactive_24)
            tag = "inactive"
        }
    }

    private fun setFilterIconActive() {
        binding.iconImage.apply {
            setImageResource(R.drawable.ic_filter_active_24)
            tag = "active"
        }
    }

    /**
     * The whole filter state is read from the tag written by setFilterIconActive and
     * setFilterIconInactive.
     */
    private fun isFilterActive() = StringUtils.getViewTag(binding.iconImage) == "active"

    /**
     * Only tabs whose custom view is a TextView get the font change; it is posted to run after
     * pending layout work.
     */
    private fun animateTabSelected(tab: TabLayout.Tab) {
        val customView = tab.customView as TextView?
        customView?.apply { post { setPrimaryFont() } }
    }

    private fun animateTabUnselected(tab: TabLayout.Tab) {
        val customView = tab.customView as TextView?
        customView?.apply { post { setSecondaryFont() } }
    }

    private fun clearTabListeners() {
        binding.tabLayout.clearOnTabSelectedListeners()
    }

    /**
     * The close icon is visible exactly while the presenter reports the search dashboard enabled;
     * it is checked once on each CREATE.
     */
    private fun updateSearchIndicator() {
        if (transactionListPresenter.isSearchDashboardEnabled()) {
            binding.closeIcon.show()
        } else {
            binding.closeIcon.hide()
        }
    }

    /**
     * Turns off an active search dashboard before the search screen opens, so the close icon does
     * not stay shown.
     */
    private fun clearSearchFeature() {
        if (transactionListPresenter.isSearchDashboardEnabled()) {
            transactionListPresenter.disableSearchDashboard()
            binding.closeIcon.hide()
        }
    }

    /**
     * Each click disables the button until the next RESUME re-enables it, so a double tap cannot
     * open two edit screens.
     */
    private fun bindCreateInvoiceButton() {
        RxNavi.observe(this.naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    binding.addButton.clicks()
                }
                .doOnNext {
                    binding.addButton.isEnabled = false
                }
                .takeUntil(RxNavi.observe(this.naviComponent, Event.DESTROY))
                .subscribe {
                    openTransactionDetailsEdit()
                }
                .addTo(this.compositeDisposable)
    }

    /**
     * The same pattern as the create button: the container is disabled on click and re-enabled on
     * RESUME, and the search state is cleared before the search screen opens.
     */
    private fun bindSearchClicks() {
        RxNavi.observe(this.naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    updateSearchIndicator()
                }
                .flatMap {

                    RxView.clicks(binding.frameContainer)
                }
                .doOnNext {
                    binding.frameContainer.isEnabled = false
                }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(this.naviComponent, Event.DESTROY))
                .subscribe {
                    clearSearchFeature()
                    openSearch()
                }
                .addTo(this.compositeDisposable)
    }

    /**
     * Positions are 0 for reports, 1 for archived and 2 for the empty entry. skipInitialValue
     * drops the value that itemSelections emits on subscription, so only real changes open a
     * screen, and position 2 opens nothing.
     */
    private fun bindScreenSelector() {

        RxNavi.observe(this.naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // The empty last entry is the neutral selection restored on resume
                    val spinnerAdapter = TransactionSelectorSpinnerAdapter(this@TransactionListActivity, R.layout.spinner_item_transaction_selector, R.id.text1, listOf(getString(R.string.reports), getString(R.string.archived), ""))
                    binding.spinner.adapter = spinnerAdapter

                    // When the presenter's request manager is idle, the dropdown is opened after
                    // layout, and the local requests are reset right away, so this happens once
                    // per reset.
                    if(transactionListPresenter.isRequestManagerIdle()) {

                        binding.spinner.post {
                            binding.spinner.performClick()
                        }
                        transactionListPresenter.resetLocalRequests()
                    }
                }
                .flatMap {
                    binding.spinner.itemSelections().skipInitialValue()
                }
                .takeUntil(RxNavi.observe(this.naviComponent, Event.DESTROY))
                .subscribe { value ->

                    if(value?.toInt() == 0) {
                        startActivity(Intent(this@TransactionListActivity, TransactionReportActivity::class.java))
                    } else if(value?.toInt() == 1) {
                        startActivity(Intent(this@TransactionListActivity, ArchivedActivity::class.java))
                    }
                }
                .addTo(this.compositeDisposable)

        RxNavi.observe(this.naviComponent, Event.RESUME)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Returning to the neutral entry means that picking reports or archived again
                    // later is a real change and emits again; the emission of 2 itself is ignored.
                    binding.spinner.setSelection(2)
                }
                .addTo(this.compositeDisposable)
    }

}
