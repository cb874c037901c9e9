/*
 * Shows a screen of shipping statistics loaded from ValvoNexPresenter, with loading and error
 * states in one binding. The init block subscribes four RxNavi chains to the CREATE lifecycle
 * event, and each chain ends at DESTROY through takeUntil. The first chain inflates the layout,
 * the second loads the data once, and the other two reload it when a retry action on an error view
 * is tapped. Every load fetches on the io scheduler and shows its result or error on the main
 * thread. Each load ends in either showStatistic or showError, and both first hide all state
 * views.
 */
package io.zalvovia.prismtouch.valvonex.composer

import android.annotation.SuppressLint
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecyclerScreenBinding
import app.util.Logger
import adapter.ShippingStatisticAdapter
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hideView
import io.zalvovia.prismtouch.base.view.showView
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.valvonex.model.ShippingStatistic
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter
import javax.inject.Inject

@SuppressLint("CheckResult")
@AndroidEntryPoint
class AllShippingStatisticActivity : Hilt_AllShippingStatisticActivity() {

    companion object {
        val TAG: String = AllShippingStatisticActivity::class.java.simpleName
    }

    @Inject
    lateinit var valvoNexPresenter: ValvoNexPresenter

    private lateinit var binding: RecyclerScreenBinding

    /**
     * The layout chain is subscribed first because the other three chains read binding when CREATE
     * arrives, so the layout must already be inflated by then.
     */
    init {
        subscribeLayoutSetup()
        subscribeInitialLoad()
        subscribeRetryNetwork()
        subscribeRetryUnknown()
    }

    /**
     * This is null while no adapter is set or when the adapter is of another type, and then
     * replaceItems is skipped.
     */
    private val shippingAdapter: ShippingStatisticAdapter?
        get() = binding.recyclerView.adapter as? ShippingStatisticAdapter

    /**
     * Hides the header and all four state views so the caller can show exactly one state
     * afterwards.
     */
    private fun hideAllViews() {
        binding.headerLayout.hideView()
        binding.retryErrorView.hideView()
        binding.errorView.hideView()
        binding.emptyErrorView.hideView()
        binding.loadingView.hideView()
    }

    private fun subscribeInitialLoad() {
        // On CREATE this shows the loading view, fetches the statistics, and passes a non-empty
        // result to showStatistic.
        val d = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { showLoading() }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap {
                // The error handler comes after observeOn(mainThread), so showError runs on the
                // main thread. The chain then gets ShippingStatistic.empty instead of the error,
                // so the outer stream stays alive for later events.
                valvoNexPresenter.getAllShippingStatisticObservable()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .onErrorResumeNext { e: Throwable ->
                        showError(e)
                        // The filter below drops this empty placeholder, so a failed load never
                        // reaches showStatistic.
                        io.reactivex.Observable.just(ShippingStatistic.empty)
                    }
            }
            .filter { it.isNotEmpty() }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                showStatistic(it)
            }, { e1: Throwable ->
                showError(e1)
                // This branch runs only when a failure gets past the inner error handler, for
                // example when showStatistic throws.
                Logger.error(TAG, "Error in initLoadAnalyticsData", e1)
            })
        compositeDisposable.add(d)
    }

    private fun inflateBinding() {
        // binding is assigned and set as the content view only when createThemedInflater returns
        // an inflater.
        ViewUtils.createThemedInflater(this)
            ?.let { RecyclerScreenBinding.inflate(it) }
            ?.run {
                binding = this
                setContentView(root)
            }
    }

    private fun subscribeLayoutSetup() {
        val d = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                inflateBinding()
                setupToolbar()
            }
        compositeDisposable.add(d)
    }

    private fun subscribeRetryNetwork() {
        // Each CREATE subscribes to taps on errorView. Every tap starts a new fetch through the
        // same path as the first load.
        val d = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap {
                // errorView is shown for both NetworkError and NoInternetError, so this retry
                // covers both kinds of error.
                createNetworkRetryObservable()
            }
            .doOnNext { showLoading() }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap {
                valvoNexPresenter.getAllShippingStatisticObservable()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .onErrorResumeNext { e: Throwable ->
                        showError(e)
                        io.reactivex.Observable.just(ShippingStatistic.empty)
                    }
            }
            .filter { it.isNotEmpty() }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                showStatistic(it)
            }, { e1: Throwable ->
                showError(e1)
                Logger.error(TAG, "Error in initLoadAnalyticsData", e1)
            })
        compositeDisposable.add(d)
    }

    private fun subscribeRetryUnknown() {
        // This works like the network retry, but it listens on emptyErrorView, which showError
        // shows for any error it does not match.
        val d = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap {
                createUnknownRetryObservable()
            }
            .doOnNext { showLoading() }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap {
                valvoNexPresenter.getAllShippingStatisticObservable()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .onErrorResumeNext { e: Throwable ->
                        showError(e)
                        io.reactivex.Observable.just(ShippingStatistic.empty)
                    }
            }
            .filter { it.isNotEmpty() }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                showStatistic(it)
            }, { e1: Throwable ->
                showError(e1)
                Logger.error(TAG, "Error in initLoadAnalyticsData", e1)
            })
        compositeDisposable.add(d)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // A new adapter is created on every call, so each successful load replaces the earlier
        // list entirely instead of merging into it.
        binding.recyclerView.adapter = ShippingStatisticAdapter()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun showError(e1: Throwable) {
        hideAllViews()
        binding.headerLayout.hideView()

        // For example, a NetworkError shows errorView with the network message, and a
        // ResultEmptyError shows retryErrorView. Any other Throwable shows emptyErrorView.
        when (e1) {
            is NetworkError -> {
                binding.errorView.setDescription(getString(R.string.error_network))
                binding.errorView.showView()
            }
            is NoInternetError -> {
                binding.errorView.setDescription(getString(R.string.error_no_internet))
                binding.errorView.showView()
            }
            is ResultEmptyError -> {
                binding.retryErrorView.showView()
            }
            else -> {
                binding.emptyErrorView.showView()
            }
        }
    }

    private fun showStatistic(statistic: ShippingStatistic?) {
        hideAllViews()
        binding.headerLayout.showView()
        setupRecyclerView()
        // A null statistic or a null shippingList gives an empty list, so the header is shown
        // above no rows.
        shippingAdapter?.replaceItems(statistic?.shippingList ?: arrayListOf())
    }

    private fun showLoading() {
        // Other views are not hidden here. The next showError or showStatistic call clears them
        // together with the loading view.
        binding.loadingView.showView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the activity. Every other item goes to the default
        // handling.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    // Emits the clicked view each time the retry action of the network error view is tapped
    private fun createNetworkRetryObservable(): io.reactivex.Observable<View> {
        // The emitter is never completed. The stream ends only when takeUntil(DESTROY)
        // unsubscribes from it.
        return io.reactivex.Observable.create<View> { emitter ->
            binding.errorView.setActionOnClickListener { retry ->
                emitter.onNext(retry)
            }
        }
    }

    // Emits the clicked view each time the retry action of the unknown error view is tapped
    private fun createUnknownRetryObservable(): io.reactivex.Observable<View> {
        // Registering this replaces any earlier action listener on emptyErrorView.
        return io.reactivex.Observable.create<View> { emitter ->
            binding.emptyErrorView.setActionOnClickListener { retry ->
                emitter.onNext(retry)
            }
        }
    }
}
