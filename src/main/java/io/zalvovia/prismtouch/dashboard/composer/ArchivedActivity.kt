/*
 * Shows archived transactions in two tabs, done and cancelled, in a view pager with a tab strip
 * and a clickable content area that opens search. At construction the activity subscribes four
 * times to Event.CREATE, and each stream stops at Event.DESTROY and is added to
 * compositeDisposable. One stream inflates the layout and toolbar, one wires the pager and tab
 * fonts, one feeds presenter counts into the tab titles, and one shows the search indicator and
 * turns content clicks into SearchActivity launches. All four share binding and the presenter.
 */
package io.zalvovia.prismtouch.dashboard.composer

import android.content.Intent
import android.view.MenuItem
import android.widget.TextView
import io.reactivex.schedulers.Schedulers
import app.ui.binding.TabbedPagerBinding
import com.google.android.material.tabs.TabLayout
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.model.Counter
import io.zalvovia.prismtouch.search.composer.SearchActivity
import javax.inject.Inject
import com.trello.navi2.rx.RxNavi
import app.dashboard2.DashboardPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.setPrimaryFont
import app.ui.setSecondaryFont
import app.util.DefaultTabSelectedListener
import com.jakewharton.rxbinding3.view.clicks

@AndroidEntryPoint
class ArchivedActivity : Hilt_ArchivedActivity() {
    companion object

    private lateinit var binding: TabbedPagerBinding
    @Inject
    lateinit var transactionListPresenter: DashboardPresenter
    /**
     * Kept in a field so the listener added to the tab layout stays referenced by the activity.
     */
    private lateinit var onTabSelectedListener: TabLayout.OnTabSelectedListener

    /**
     * All four subscriptions are set up at construction and wait for Event.CREATE. The tab and search
     * subscriptions read the lateinit binding, which only the binding subscription assigns, so
     * reading it before then throws.
     */
    init {
        // Every subscription starts on Event.CREATE and ends on Event.DESTROY
        setupBindingSubscription()
        setupTabsSubscription()
        setupCounterSubscription()
        setupSearchSubscription()
    }

    /**
     * Lazy because getString needs a ready Context. The first use happens after Event.CREATE, never
     * during construction.
     */
    private val pagerAdapter: TransactionListPagerAdapter by lazy {
        val tabTitles =
            mutableListOf(getString(R.string.tab_title_done), getString(R.string.tab_title_cancelled))
        // The adapter starts with plain titles; setupCounterSubscription later replaces them with
        // titles that include counts.
        TransactionListPagerAdapter(this, supportFragmentManager, tabTitles)
    }

    private fun setupBindingSubscription() {
        // Handled on the main thread, since view inflation and setContentView must run there.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                // The inflater may be null; only a non-null one leads to binding being assigned
                // and the layout set as content view.
                ViewUtils.createThemedInflater(this)
                    ?.let { inflater ->
                        TabbedPagerBinding.inflate(inflater)
                            .let { it ->
                                binding = it
                                setContentView(it.root)
                            }
                    }
                // The toolbar comes from binding, so this call must follow the inflation above.
                setupToolbar()
            }
            .let { compositeDisposable.add(it) }
    }

    private fun setupSearchSubscription() {
        // On CREATE it first syncs the indicator with the presenter flag, then switches to the
        // content layout's click stream, so every later click reaches the subscriber below.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { updateSearchIndicator() }
            .flatMap { binding.contentLayout.clicks() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                // The flag is cleared and the indicator hidden before SearchActivity is launched.
                hideSearchIndicatorIfEnabled()
                startSearchActivity()
            }
            .let { compositeDisposable.add(it) }
    }

    private fun setupTabsSubscription() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                // Both calls read binding, so they depend on the binding handler having already
                // run for this CREATE.
                setupViewPager()
                setupTabListener()
            }
            .let { compositeDisposable.add(it) }
    }

    private fun setupCounterSubscription() {
        // The presenter's counter stream is subscribed on the io scheduler, and results return to
        // the main thread because the handler touches the adapter and calls getString.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(Schedulers.io())
            .flatMap { transactionListPresenter.observeCounter() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { counter ->
                val updatedTabTitles = formatTabTitles(counter)
                // Example: done = 12 and failed = null give the done title followed by (12) and
                // the cancelled title followed by the min label in parentheses.
                pagerAdapter.updateTabTitles(updatedTabTitles)
            }
            .let { compositeDisposable.add(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in setupToolbar arrives as android.R.id.home and is handled as a
        // back press; any other item goes to the superclass.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setupTabListener() {
        // The tab callbacks may receive null, so each one checks the tab before styling it.
        onTabSelectedListener = object : DefaultTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    showTabTitleStyle(tab)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    showTabTitleStyleUnselected(tab)
                }
            }
        }

        binding.tabLayout.addOnTabSelectedListener(onTabSelectedListener)
    }

    private fun setupViewPager() {
        // Links the tab strip to the pager first, then sets the adapter whose titles fill the
        // tabs.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.adapter = pagerAdapter
        // With only two tabs, this keeps both pages alive while switching.
        binding.viewPager.offscreenPageLimit = 2
    }

    private fun startSearchActivity() {
        startActivity(Intent(this, SearchActivity::class.java))
    }

    private fun hideSearchIndicatorIfEnabled() {
        // The flag is cleared on the first click, so the indicator is not shown on later Event.CREATE
        // refreshes.
        if (transactionListPresenter.isSearchDashboardEnabled()) {
            transactionListPresenter.disableSearchDashboard()
            binding.dismissView.hide()
        }
    }

    /**
     * The base titles are re-read from resources on every call, so repeated counter updates
     * replace the counts instead of appending more.
     */
    private fun formatTabTitles(counter: Counter): MutableList<String> {
        val list: MutableList<String> = mutableListOf()
        val tabTitleDone = getString(R.string.tab_title_done)
        val tabTitleFailed = getString(R.string.tab_title_cancelled)
        list.add(tabTitleDone + " (${formatCounter(counter.done)})")
        list.add(tabTitleFailed + " (${formatCounter(counter.failed)})")
        return list
    }

    /**
     * Only tabs with a custom view are restyled, and the font change is posted to the view's
     * message queue instead of running inside the selection callback.
     */
    private fun showTabTitleStyle(tab: TabLayout.Tab) {
        (tab.customView as TextView?)?.let { view ->
            view.post {
                view.setPrimaryFont()
            }
        }
    }

    private fun showTabTitleStyleUnselected(tab: TabLayout.Tab) {
        (tab.customView as TextView?)?.let { view ->
            view.post {
                view.setSecondaryFont()
            }
        }
    }

    /**
     * Runs on each CREATE, so the dismiss view matches the presenter flag at that moment.
     */
    private fun updateSearchIndicator() {
        val searchEnabled = transactionListPresenter.isSearchDashboardEnabled()
        if (searchEnabled) {
            binding.dismissView.show()
        } else {
            binding.dismissView.hide()
        }
    }

    // A missing count shows the min label, counts above 999 show the max label
    private fun formatCounter(count : Int?): String {
        return if(count == null){
            getString(R.string.tab_min_counter)
        }else{
            // Example: 999 is shown as 999, while 1000 shows the max label.
            if (count > 999) {
                (getString(R.string.tab_max_counter))
            } else {
                count.toString()
            }
        }
    }

    private fun setupToolbar() {
        // Makes the toolbar from binding the action bar, so up navigation reaches
        // onOptionsItemSelected.
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

}
