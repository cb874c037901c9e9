/*
 * Builds a five-tab statistics pager entirely from lifecycle CREATE events that are subscribed in
 * init, each stream ending at DESTROY and held in compositeDisposable. One handler inflates the
 * themed layout and the toolbar. Another wires the pager to ValvoNexPagerAdapter, attaches the
 * font-switching tab listener and reports the transaction tab to valvoNexPresenter. A third moves
 * to the tab named by the "launch-action" extra. Later tab selections are also reported to the
 * presenter by title.
 */
package io.zalvovia.prismtouch.valvonex.composer

import android.view.MenuItem
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.TabbedPagerBinding2
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import app.ui.setPrimaryFont
import app.ui.setSecondaryFont
import app.util.DefaultTabSelectedListener
import app.util.Logger

@AndroidEntryPoint
class ValvoNexActivity : Hilt_ValvoNexActivity() {
    companion object {
        private val TAG = ValvoNexActivity::class.java.simpleName
    }

    @Inject
    lateinit internal var valvoNexPresenter: ValvoNexPresenter

    private lateinit var binding: TabbedPagerBinding2

    private lateinit var onTabSelectedListener: TabLayout.OnTabSelectedListener

    /**
     * Lazy, so the titles are resolved only when setupViewPager first assigns the adapter, after
     * the activity exists. The list order fixes tab positions: index 0 is transactions and index 4
     * is shipping.
     */
    private val valvoNexPagerAdapter: ValvoNexPagerAdapter by lazy {
        val tabTitles = listOf(
                getString(R.string.store_statistic_transaction_title),
                getString(R.string.tab_title_product),
                getString(R.string.tab_title_customer),
                getString(R.string.main_nav_admin),
                getString(R.string.tab_title_shipping)
        )

        ValvoNexPagerAdapter(this, supportFragmentManager, tabTitles)
    }

    /**
     * subscribeToContent is registered first because the pager, tab and launch handlers all read
     * binding, which inflateBinding assigns.
     */
    init {
        subscribeToContent()
        subscribeToTabs()
        subscribeLaunchAction()
    }

    /**
     * A tab without a custom view is skipped. A custom view that is not a TextView would throw
     * ClassCastException at the cast.
     */
    private fun updateTabSelected(tab: TabLayout.Tab) {
        tab.customView?.apply {
            val textView = this as TextView

            // Posting defers the font change until the view has been laid out.
            textView.post {
                textView.setPrimaryFont()
            }
        }
    }

    private fun updateTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.apply {
            val textView = this as TextView
            textView.post {
                textView.setSecondaryFont()
            }
        }
    }

    /**
     * If ViewUtils returns no inflater, binding stays unassigned and no content view is set, so
     * any later use of binding throws UninitializedPropertyAccessException.
     */
    private fun inflateBinding() {
        val inflater = ViewUtils.createThemedInflater(this)
        inflater?.let {
            binding = TabbedPagerBinding2.inflate(inflater)
            setContentView(binding.root)
        }
    }

    private fun subscribeToContent() {
        // takeUntil(DESTROY) ends the stream with the activity, and the disposable is kept in
        // compositeDisposable.
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({
                    inflateBinding()
                    setupToolbar()
                })
        compositeDisposable.add(disposable)
    }

    private fun subscribeToTabs() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({
                    setupViewPager()
                    setupTabListener()
                    requestStatisticData()
                })
        compositeDisposable.add(disposable)
    }

    private fun subscribeLaunchAction() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({
                    // This runs after setupViewPager, so the pager already has an adapter when
                    // currentItem is changed.
                    handleLaunchAction()
                }, { throwable ->
                    Logger.error(TAG, "Error in initLaunchAction", throwable)
                })
        compositeDisposable.add(disposable)
    }

    // Switches to the tab requested by the launch action extra
    private fun handleLaunchAction() {
        // A missing or unrecognised action leaves the pager on its current page. The indices must
        // match the title order in valvoNexPagerAdapter.
        val launchAction = this.intent.getStringExtra("launch-action")

        if (launchAction != null) {
            when (launchAction) {
                "open-trx-tab" -> binding.pager.currentItem = 0
                "open-product-tab" -> binding.pager.currentItem = 1
                "open-customer-tab" -> binding.pager.currentItem = 2
                "open-admin-tab" -> binding.pager.currentItem = 3
                "open-shipping-tab" -> binding.pager.currentItem = 4
            }
        }
    }

    /**
     * The up arrow enabled in setupToolbar closes this activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupTabListener() {
        onTabSelectedListener = object : DefaultTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The presenter receives the tab's title text, not its position.
                valvoNexPresenter.onOpenStatisticsScreen(applicationContext, tab?.text.toString())

                tab?.apply {
                    updateTabSelected(tab)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.apply {
                    updateTabUnselected(tab)
                }
            }
        }

        val listener = onTabSelectedListener
        binding.tabs.addOnTabSelectedListener(listener)
    }

    private fun setupViewPager() {
        // The tabs take their labels from the adapter's getPageTitle once the adapter is set on
        // the next line.
        binding.tabs.setupWithViewPager(binding.pager)
        binding.pager.adapter = valvoNexPagerAdapter
        // A limit of 5 covers every other page from any position, so all five fragments stay alive
        // while switching. For example, from page 0, pages 1 to 4 are retained.
        binding.pager.offscreenPageLimit = 5
    }

    private fun requestStatisticData() {
        // Sends the transaction title and the "Event source" extra, or an empty string when the
        // intent lacks that extra.
        valvoNexPresenter.onOpenStatisticsScreen(
                applicationContext,
                getString(R.string.store_statistic_transaction_title),
                this.intent?.getStringExtra("Event source").orEmpty()
        )
    }
}
