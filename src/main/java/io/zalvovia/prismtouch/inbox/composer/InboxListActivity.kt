/*
 * Shows a pager of public and private inbox pages with a toolbar and a read-all button. Every
 * subscription is made in init and runs until Event.DESTROY. On CREATE, the layout and toolbar are
 * built on the main thread. The inbox status is fetched on an io thread and replayed to two
 * subscribers: one sets up the tabs, the other arms the read-all button. A successful read-all
 * posts an event through the presenter, naming which page was selected.
 */
package io.zalvovia.prismtouch.inbox.composer

import android.view.MenuItem
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.view.clicks
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import app.ui.binding.PagerContainerBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.inbox.adapter.InboxPagerAdapter
import io.zalvovia.prismtouch.inbox.presenter.InboxPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observables.ConnectableObservable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.ui.setPrimaryFont
import app.ui.setSecondaryFont
import app.util.DefaultTabSelectedListener
import app.util.Logger

/**
 * Hosts the public and private inbox pages in a pager. All of its wiring is subscribed from init,
 * and each subscription runs until Event.DESTROY emits.
 */
class InboxListActivity : Hilt_InboxListActivity() {

    private companion object {
        val TAG: String = InboxListActivity::class.java.simpleName
    }

    @Inject lateinit var inboxPresenter: InboxPresenter

    private lateinit var binding: PagerContainerBinding

    /**
     * The label order matters: position 0 is public and position 1 is private, and
     * isFirstTabSelected relies on that.
     */
    private val pagerAdapter by lazy {
        InboxPagerAdapter(this, supportFragmentManager, listOf(
                getString(R.string.label_public),
                getString(R.string.label_private)
        ))
    }

    private lateinit var onTabSelectedListener: TabLayout.OnTabSelectedListener

    init {
        // This is subscribed before the read-all subscribers, and their status arrives later
        // through the io hop, so the layout is inflated before they touch binding.
        subscribeLayoutEvents()
        // Both subscribers share one status stream, which starts once they are attached
        createReadAllSubject().apply {
            bindReadAll(this)
            bindReadAllClicks(this)
            // Nothing upstream runs until connect subscribes to CREATE, so both subscribers must
            // already be attached.
            connect()
        }
    }

    private fun subscribeLayoutEvents() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                inflateLayout()
                initToolbar()
            }, {
                Logger.error(TAG, "Error in initLayout", it)
            })
            .also { compositeDisposable.add(it) }
    }

    /**
     * replay caches every status value, so a subscriber attached after an emission still receives
     * all earlier ones.
     */
    private fun createReadAllSubject() = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(Schedulers.io())
            .flatMap {
                inboxPresenter.observeInboxStatus()
            }
            .replay()

    private fun bindReadAllClicks(readAllOb: ConnectableObservable<Boolean>) {
        readAllOb
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // For each status value, button clicks are turned into the current tab choice:
                    // true when the public page (position 0) is selected.
                    binding.header.readAllButton.clicks().map { isFirstTabSelected() }
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // An error becomes false instead of ending the stream, so later clicks still
                    // work. Together with the filter, only a true result goes on to post an event.
                    inboxPresenter.setInboxVisibility(it)
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorResumeNext { _: Throwable -> Observable.just(false) }
                }
                .filter { it }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({
                    // The selected tab is read again here on the main thread. Fragments keep the
                    // event only when its public flag matches their own page.
                    inboxPresenter.postEvent(isFirstTabSelected())
                }, {
                    Logger.error(TAG, "Error in initReadAllButton",it)
                })
                .also { compositeDisposable.add(it) }
    }

    private fun bindReadAll(readAllOb: ConnectableObservable<Boolean>) {
        readAllOb
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({
                    // The pager and tabs are wired only after a status value arrives, not directly
                    // at CREATE.
                    initTabs()
                    initTabListener()
                }, {
                    Logger.error(TAG, "Error in initTab",it)
                })
                .also { compositeDisposable.add(it) }
    }

    private fun initToolbar() {
        setSupportActionBar(binding.header.toolbar)
        supportActionBar?.apply { setDisplayHomeAsUpEnabled(true) }
    }

    private fun isFirstTabSelected() = binding.header.tabs.selectedTabPosition == 0

    private fun initTabListener() {
        onTabSelectedListener = object : DefaultTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { highlightTab(it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { unhighlightTab(it) }
            }
        }
        binding.header.tabs.addOnTabSelectedListener(onTabSelectedListener)
    }

    private fun initTabs() {
        binding.header.tabs.setupWithViewPager(binding.pager)
        binding.pager.adapter = pagerAdapter
        // There are two pages, so a limit of 2 keeps both pages' views alive while the other one
        // is shown.
        binding.pager.offscreenPageLimit = 2
    }

    private fun highlightTab(tab: TabLayout.Tab) {
        (tab.customView as TextView?)?.run {
            // Posting defers the font change to the view's message queue instead of applying it
            // inside the listener callback.
            this.post {
                this.setPrimaryFont()
            }
        }
    }

    private fun unhighlightTab(tab: TabLayout.Tab) {
        (tab.customView as TextView?)?.run {
            this.post {
                this.setSecondaryFont()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the activity instead of navigating to a parent.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    private fun inflateLayout() {
        // If the themed inflater is null, nothing is inflated and binding stays unset.
        ViewUtils.createThemedInflater(this)?.let {
            binding = PagerContainerBinding.inflate(it)
            setContentView(binding.root)
        }
    }
}
