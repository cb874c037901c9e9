/*
 * Shows a list of product statistics, with loading and error states, in a screen whose logic is
 * driven entirely by lifecycle streams. Four streams are subscribed in init, and each starts on
 * Event.CREATE. The first inflates the layout and toolbar. The second shows loading and fetches
 * through the presenter on Schedulers.io(). The last two fetch again on each click of an error
 * view's action button. A failed fetch draws its error view and then yields
 * ProductStatistic.empty, which the isNotEmpty filter drops. Every disposable goes into
 * compositeDisposable.
 */
package io.zalvovia.prismtouch.valvonex.composer

import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.ProductStatisticAdapter
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.valvonex.model.ProductStatistic
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter
import javax.inject.Inject
import app.util.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import com.trello.navi2.rx.RxNavi
import io.reactivex.schedulers.Schedulers
import app.ui.binding.ListScreenBinding5

/**
 * Every stream starts on the same Event.CREATE and ends on Event.DESTROY, so the screen loads on that event
 * and stops reacting after the other.
 */
@AndroidEntryPoint
class AllProductStatisticActivity : Hilt_AllProductStatisticActivity() {

    /**
     * TAG is the log tag passed to every Logger.error call below.
     */
    companion object {
        private val TAG = AllProductStatisticActivity::class.java.simpleName
    }

    /**
     * Supplied by Hilt; it is read only inside streams that run after Event.CREATE, never in init
     * itself.
     */
    @Inject
    lateinit var valvoNexPresenter: ValvoNexPresenter

    /**
     * Assigned only by inflateBinding; every view helper reads it, so touching it before inflation
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ListScreenBinding5

    /**
     * These run at construction, before any lifecycle event, so that each stream is already
     * listening when Event.CREATE arrives.
     */
    init {
        // Subscribed first because the other streams show loading or attach click listeners
        // through binding, which only this stream's handler assigns.
        subscribeLoadTrigger()
        subscribeStatisticLoad()
        subscribeNetworkRetry()
        subscribeUnknownRetry()
    }

    private fun subscribeLoadTrigger() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { initViewsOnCreate() }
        compositeDisposable.add(disposable)
    }

    /**
     * The fetch is flatMapped per CREATE emission, and fetch errors are absorbed inside
     * loadStatisticOrEmpty, so an ordinary load failure never reaches this stream's onError.
     */
    private fun subscribeStatisticLoad() {
        // Views are only touched on the main thread; the fetch runs on Schedulers.io().
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // The loading view is shown before the thread hop, so it is visible while the
                    // io fetch runs.
                    showLoading()
                }
                .observeOn(Schedulers.io())
                .flatMap { loadStatisticOrEmpty() }
                .filter {
                    // Drops any statistic whose isNotEmpty() is false, such as the fallback
                    // emitted after an error, so the error view showError drew stays on screen.
                    it.isNotEmpty()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe(
                        { showStatisticOnLoad(it) },
                        { logAnalyticsLoadError(it) }
                )
        compositeDisposable.add(disposable)
    }

    /**
     * The error is handled on the inner observable, after a switch to the main thread, so
     * showError may touch views. For example, a NoInternetError shows messageErrorView with the
     * no-internet text, then emits the empty statistic instead of ending the outer stream.
     */
    private fun loadStatisticOrEmpty() = valvoNexPresenter.getAllProductStatisticObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { it: Throwable ->
                showError(it)
                Observable.just(ProductStatistic.empty)
            }

    private fun showStatisticOnLoad(statistic: ProductStatistic) {
        showProductList(statistic)
    }

    /**
     * Reached only by throwables the inner handler did not absorb, such as one thrown while
     * drawing the list; after it runs, this subscription is finished.
     */
    private fun logAnalyticsLoadError(it: Throwable) {
        showError(it)
        Logger.error(TAG, "Error in initLoadAnalyticsData", it)
    }

    /**
     * Inflation must come first because setupToolbar reads binding.toolbar.
     */
    private fun initViewsOnCreate() {
        inflateBinding()
        setupToolbar()
    }

    /**
     * Waits for CREATE, then attaches the click source. Each click on messageErrorView's action,
     * shown for NetworkError and NoInternetError, shows loading and refetches. Because flatMap is
     * used, quick repeated clicks start overlapping fetches, and each result is drawn as it
     * arrives.
     */
    private fun subscribeNetworkRetry() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { createNetworkRetrySource() }
                .doOnNext { showLoading() }
                .observeOn(Schedulers.io())
                .flatMap {
                    valvoNexPresenter.getAllProductStatisticObservable()
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorResumeNext { it: Throwable ->
                                showError(it)
                                Observable.just(ProductStatistic.empty)
                            }
                }
                .filter {
                    it.isNotEmpty()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe(
                        { showStatisticOnNetworkRetry(it) },
                        { logNetworkRetryError(it) }
                )
        compositeDisposable.add(disposable)
    }

    private fun showStatisticOnNetworkRetry(statistic: ProductStatistic) {
        showProductList(statistic)
    }

    private fun logNetworkRetryError(it: Throwable) {
        showError(it)
        Logger.error(TAG, "Error in initLoadAnalyticsData", it)
    }

    /**
     * Same retry chain as subscribeNetworkRetry, but it listens on toolbarWithIconErrorView, which
     * showError uses for any throwable outside the three known types.
     */
    private fun subscribeUnknownRetry() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { createUnknownRetrySource() }
                .doOnNext { showLoading() }
                .observeOn(Schedulers.io())
                .flatMap {
                    valvoNexPresenter.getAllProductStatisticObservable()
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorResumeNext { it: Throwable ->
                                showError(it)
                                Observable.just(ProductStatistic.empty)
                            }
                }
                .filter {
                    it.isNotEmpty()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe(
                        { showStatisticOnUnknownRetry(it) },
                        { logUnknownRetryError(it) }
                )
        compositeDisposable.add(disposable)
    }

    private fun showStatisticOnUnknownRetry(statistic: ProductStatistic) {
        showProductList(statistic)
    }

    private fun logUnknownRetryError(it: Throwable) {
        showError(it)
        Logger.error(TAG, "Error in initLoadAnalyticsData", it)
    }

    private fun inflateBinding() {
        // When createThemedInflater returns null, nothing is inflated and binding stays
        // unassigned.
        ViewUtils.createThemedInflater(this)?.let {
            binding = ListScreenBinding5.inflate(it)
            setContentView(binding.root)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // Enables the up arrow whose android.R.id.home click onOptionsItemSelected handles.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun showLoading() {
        binding.loadingView.show()
    }

    /**
     * Runs on every showProductList, so each successful load or retry installs a fresh adapter
     * rather than reusing the previous one.
     */
    private fun setupProductList() {
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        binding.recyclerview.adapter = ProductStatisticAdapter()
    }

    /**
     * Resets the screen to a blank state, so exactly one state view is made visible afterwards by
     * the caller.
     */
    private fun hideAllStateViews() {
        binding.contentLayout.hide()
        binding.messageOnlyErrorView.hide()
        binding.messageErrorView.hide()
        binding.toolbarWithIconErrorView.hide()
        binding.loadingView.hide()
    }

    private fun showError(it: Throwable) {
        hideAllStateViews()
        binding.contentLayout.hide()
        // Maps the failure type to a view. NetworkError and NoInternetError share messageErrorView
        // with different text, ResultEmptyError uses the message-only view, and everything else
        // uses the toolbar-and-icon view.
        when (it) {
            is NetworkError -> {
                binding.messageErrorView.setDescription(getString(R.string.error_network))
                binding.messageErrorView.show()
            }
            is NoInternetError -> {
                binding.messageErrorView.setDescription(getString(R.string.error_no_internet))
                binding.messageErrorView.show()
            }
            is ResultEmptyError -> {
                binding.messageOnlyErrorView.show()
            }
            else -> binding.toolbarWithIconErrorView.show()
        }
    }

    /**
     * A null statistic or a null productList both end up as an empty list in the adapter.
     */
    private fun showProductList(statistic: ProductStatistic?) {
        hideAllStateViews()
        binding.contentLayout.show()
        setupProductList()
        getProductAdapter()?.replaceItems(statistic?.productList ?: ArrayList())
    }

    private fun getProductAdapter(): ProductStatisticAdapter? {
        // The safe cast yields null if another adapter type is installed, in which case
        // showProductList skips replaceItems.
        return (binding.recyclerview.adapter as? ProductStatisticAdapter)
    }

    // Emits every click on the network error view's action button
    private fun createNetworkRetrySource(): Observable<View> {
        // The click listener is attached when flatMap subscribes. The emitter never completes, so
        // the stream lives until takeUntil on Event.DESTROY disposes it.
        return Observable.create { emitter ->
            binding.messageErrorView.setActionOnClickListener {
                emitter.onNext(it)
            }
        }
    }

    // Emits every click on the unknown error view's action button
    private fun createUnknownRetrySource(): Observable<View> {
        return Observable.create { emitter ->
            binding.toolbarWithIconErrorView.setActionOnClickListener {
                emitter.onNext(it)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finishes the screen on the toolbar's up arrow; other items fall through to the default
        // handling.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
