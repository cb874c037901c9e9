/*
 * Shows a screen listing admin statistics fetched through the presenter, wired to RxNavi lifecycle
 * events instead of overridden lifecycle callbacks. The init block registers four streams, each of
 * which reacts to Event.CREATE and stops at Event.DESTROY. The layout stream is registered first
 * because the others touch binding. A fetch shows the loading view on the main thread, subscribes
 * to the presenter on the io scheduler, and routes results to showStatistic. Errors go to
 * showError and become AdminStatistic.empty, which the filter drops. Retry buttons on two error
 * views rerun the same fetch, and every subscription goes into compositeDisposable.
 */
package io.zalvovia.prismtouch.valvonex.composer

import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.AdminStatisticAdapter
import app.ui.binding.ListScreenBinding3
import app.util.Logger
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.valvonex.model.AdminStatistic
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@AndroidEntryPoint
class AllAdminStatisticActivity : Hilt_AllAdminStatisticActivity() {

    /**
     * Supplies getAllAdminStatisticObservable, which every fetch stream subscribes to on the io
     * scheduler.
     */
    @Inject
    lateinit var valvoNexPresenter: ValvoNexPresenter
    /**
     * Assigned only in inflateBinding; if that skips assignment, any later access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ListScreenBinding3

    companion object {
        private val TAG = AllAdminStatisticActivity::class.java.simpleName
    }

    /**
     * Runs during construction, so naviComponent and compositeDisposable must already exist from
     * the superclass; the streams are ready before the first lifecycle event.
     */
    init {
        subscribeRefreshEvents()
        subscribeLoadEvents()
        subscribeNetworkRetry()
        subscribeUnknownRetry()
    }

    /**
     * Clears all five state views so the caller can show exactly one.
     */
    fun hideAllStates() {
        hide(binding.listContainer)
        hide(binding.secondErrorView)
        hide(binding.errorView)
        hide(binding.bottomErrorView)
        hide(binding.loadingView)
    }

    /**
     * Creates a fresh adapter on every call, so items from a previous load are discarded rather
     * than merged.
     */
    fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = AdminStatisticAdapter()
    }

    fun subscribeLoadEvents() {
        // Each Event.CREATE starts one load. The stream ends when Event.DESTROY is emitted.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Runs on the main thread before the switch to io, so the spinner appears before
                // the network call starts.
                showLoading()
            }
            .observeOn(Schedulers.io())
            .flatMap {
                // The inner observeOn keeps showError on the main thread, and resuming with an
                // empty value keeps the outer stream alive for later events.
                valvoNexPresenter.getAllAdminStatisticObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { it: Throwable ->
                        showError(it)
                        // For example, a NoInternetError shows errorView with the no-internet
                        // text, then this empty value is removed by the filter, so showStatistic
                        // never runs.
                        Observable.just(AdminStatistic.empty)
                    }
            }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { statistic ->
                    showStatistic(statistic)
                },
                { e ->
                    showError(e)
                    // Reached only when an error escapes the inner recovery, for instance one
                    // thrown from showStatistic; that ends this stream for good.
                    Logger.error(TAG, "Error in initLoadAnalyticsData", e)
                }
            )
            .let {
                compositeDisposable.add(it)
            }
    }

    fun inflateBinding() {
        // If no themed inflater is returned, nothing is inflated and binding stays unset.
        ViewUtils.createThemedInflater(this)?.let {
            binding = ListScreenBinding3.inflate(it)
            setContentView(binding.root)
        }
    }

    /**
     * Despite the name, this only inflates the layout and sets up the toolbar once per CREATE.
     */
    fun subscribeRefreshEvents() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                inflateBinding()
                setupToolbar()
            }
            .let {
                compositeDisposable.add(it)
            }
    }

    fun subscribeNetworkRetry() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // A listener is attached per CREATE, and each click becomes one fetch; with
                // flatMap, rapid clicks run fetches concurrently and results arrive in completion
                // order.
                createNetworkRetryClicks()
            }
            .doOnNext {
                showLoading()
            }
            .observeOn(Schedulers.io())
            .flatMap {
                valvoNexPresenter.getAllAdminStatisticObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { it: Throwable ->
                        showError(it)
                        Observable.just(AdminStatistic.empty)
                    }

            }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { statistic ->
                    showStatistic(statistic)
                },
                { e ->
                    showError(e)
                    Logger.error(TAG, "Error in initLoadAnalyticsData", e)
                }
            )
            .let {
                compositeDisposable.add(it)
            }
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Same pipeline as the network retry, but driven by bottomErrorView, which showError uses for
     * unmatched error types.
     */
    fun subscribeUnknownRetry() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                createUnknownRetryClicks()
            }
            .doOnNext {
                showLoading()
            }
            .observeOn(Schedulers.io())
            .flatMap {
                valvoNexPresenter.getAllAdminStatisticObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { it: Throwable ->
                        showError(it)
                        Observable.just(AdminStatistic.empty)
                    }
            }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { statistic ->
                    showStatistic(statistic)
                },
                { e ->
                    showError(e)
                    Logger.error(TAG, "Error in initLoadAnalyticsData", e)
                }
            )
            .let {
                compositeDisposable.add(it)
            }
    }

    fun showError(e: Throwable) {
        hideAllStates()
        hide(binding.listContainer)
        // NetworkError and NoInternetError share errorView with different text; ResultEmptyError
        // uses secondErrorView, which has no retry stream; anything else uses bottomErrorView.
        when (e) {
            is NetworkError -> {
                binding.errorView.setDescription(getString(R.string.error_network))
                show(binding.errorView)
            }

            is NoInternetError -> {
                binding.errorView.setDescription(getString(R.string.error_no_internet))
                show(binding.errorView)
            }

            is ResultEmptyError -> {
                show(binding.secondErrorView)
            }
            else -> {
                show(binding.bottomErrorView)
            }
        }
    }

    /**
     * A null statistic or null adminList yields an empty list.
     */
    fun showStatistic(statistic: AdminStatistic?) {
        hideAllStates()
        show(binding.listContainer)
        setupRecyclerView()
        // Never null here because setupRecyclerView has just installed an AdminStatisticAdapter.
        statisticAdapter?.replaceItems(
            statistic?.adminList ?: ArrayList()
        )
    }

    /**
     * Does not hide other states; showStatistic or showError hides the loading view later through
     * hideAllStates.
     */
    fun showLoading() {
        show(binding.loadingView)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id comes from the up arrow enabled in setupToolbar.
        return if (item.itemId == android.R.id.home) {
            finish()
            return true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    // Emits the clicked view each time the retry action of the network error view is pressed.
    fun createNetworkRetryClicks(): Observable<View> {
        // The listener is set on subscription and replaces any earlier one on errorView; it stays
        // attached after disposal because no cancellation is registered.
        return Observable.create<View> { emitter ->
            binding.errorView.setActionOnClickListener {
                emitter.onNext(it)
            }
        }
    }

    // Emits the clicked view each time the retry action of the unknown error view is pressed.
    fun createUnknownRetryClicks(): Observable<View> {
        return Observable.create<View> { emitter ->
            binding.bottomErrorView.setActionOnClickListener {
                emitter.onNext(it)
            }
        }
    }

    /**
     * Null when no adapter is set or the adapter has another type.
     */
    val statisticAdapter: AdminStatisticAdapter?
        get() = binding.recyclerView.adapter as? AdminStatisticAdapter
}
