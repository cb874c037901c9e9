/*
 * A settings screen that loads the list of shipping providers, shows one switch view per provider
 * and saves each change to the server. The init block registers the CREATE-event subscriptions
 * that inflate the layout, wire the two retry buttons and start the first load. The later
 * subscriptions rely on binding, which is set by the CREATE handler registered first. The show
 * methods pick which container is visible, and each first calls hideAllStates, so one of loading,
 * network error, unknown error or content is shown. A switch change collects every provider view's
 * state, requires at least one enabled provider, sends the update, and then shows a toast or a
 * dialog.
 */
package io.zalvovia.prismtouch.settings.shipping.composer

import android.view.MenuItem
import android.view.View
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import app.ui.binding.LoadingErrorScreenBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.settings.shipping.model.ShippingProvider
import io.zalvovia.prismtouch.settings.view.ShippingProviderCheckView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.util.Logger
import shipping.settings.ShippingProvidersViewModel

/**
 * Shipping Provider viewing screen
 */
class ShippingProviderActivity : Hilt_ShippingProviderActivity() {

    /**
     * Injected view model used to load providers, hold the edited list, send updates and record
     * tracking events.
     */
    @Inject
    lateinit var shippingProviderPresenter: ShippingProvidersViewModel

    /**
     * Assigned only in inflateBinding and only when a themed inflater is returned, so every
     * handler that touches it must run after that CREATE handler.
     */
    private lateinit var binding: LoadingErrorScreenBinding

    init {
        subscribeOnCreate()
        subscribeUnknownRetry()
        subscribeNetworkRetry()
        subscribeLoadProviders()
    }

    /**
     * observe when activity is created
     */
    private fun subscribeOnCreate() {
        // takeUntil ends this subscription at DESTROY, and the disposable is also kept in
        // compositeDisposable.
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    inflateBinding()
                    setupActionBar()
                }
        compositeDisposable.add(disposable)
    }

    /**
     * inflate layout using view binding
     */
    private fun inflateBinding() {
        // run executes only for a non-null inflater; otherwise no content view is set and binding
        // stays unassigned.
        ViewUtils.createThemedInflater(this)?.run {
            binding = LoadingErrorScreenBinding.inflate(this)
            setContentView(binding.root)
        }
    }

    /**
     * Set toolbar as activity's ActionBar
     */
    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar)

        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * navigate back when clicking actionbar back button
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Returning true marks the event as handled, so the superclass never sees it.
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * on error (network) click button, reload shipping providers
     */
    private fun subscribeNetworkRetry() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    binding.errorView.setActionOnClickListener {
                        // The view stays disabled until showNetworkError enables it again after a
                        // later network failure.
                        binding.errorView.isEnabled = false

                        showLoading()

                        subscribeRetryLoad()
                    }
                }
        compositeDisposable.add(disposable)
    }

    /**
     * on error (unknown) click button, reload shipping providers
     */
    private fun subscribeUnknownRetry() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    // This button belongs to the view shown by showUnknownError, which covers
                    // every error that is not a network, no-internet or empty-result error.
                    binding.topToolbarErrorView.setActionOnClickListener {
                        binding.topToolbarErrorView.isEnabled = false

                        showLoading()

                        subscribeRetryLoad()
                    }
                }
        compositeDisposable.add(disposable)
    }

    /**
     * load shipping providers when activity is created
     */
    private fun subscribeLoadProviders() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Runs on the main thread before the work moves to the io scheduler, so the
                    // loading view appears before the request starts.
                    showLoading()
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // Errors from observeProviders are handled inside the flatMap. handleLoadError
                    // runs on the main thread and an empty list is emitted in place of the error,
                    // so the outer stream stays alive. For example, a NoInternetError shows the
                    // network error view, emits an empty list, and the filter below drops it.
                    shippingProviderPresenter.observeProviders()
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorResumeNext { error: Throwable ->
                                Logger.error(TAG, "Error in load shipping provider", error)
                                handleLoadError(error)
                                Observable.just(listOf())
                            }
                }
                .filter { it.isNotEmpty() }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({
                    Logger.info(TAG, "Success in load shipping provider")

                    // Only non-empty lists reach this point, because the filter drops empty ones.
                    showProviders(it)
                }, {
                    Logger.error(TAG, "Error in load shipping provider", it)

                    // Handles errors raised outside the inner stream, for example from the CREATE
                    // or DESTROY observables.
                    handleLoadError(it)
                })
        compositeDisposable.add(disposable)
    }

    /**
     * after data is loaded, check if error is related to Empty State, Network failures, or Unknowns.
     */
    private fun handleLoadError(error: Throwable) {
        // NetworkError and NoInternetError share the same retry view. ResultEmptyError leads to
        // the empty state, and any other throwable leads to the unknown-error view.
        when (error) {
            is NetworkError -> showNetworkError()
            is NoInternetError -> showNetworkError()
            is ResultEmptyError -> showEmptyState()
            else -> showUnknownError()
        }
    }

    /**
     * show network failures error message
     */
    private fun showNetworkError() {
        hideAllStates()

        // Re-enabled because the retry click disabled it.
        binding.errorView.isEnabled = true
        binding.errorView.show()
    }

    /**
     * show unknown failures error message
     */
    private fun showUnknownError() {
        hideAllStates()

        binding.topToolbarErrorView.isEnabled = true
        binding.topToolbarErrorView.show()
    }

    /**
     * show when data is being loaded
     */
    private fun showLoading() {
        hideAllStates()

        binding.baseLoadingView.show()
    }

    /**
     * show list of shipping providers
     */
    private fun showProviders(providers: List<ShippingProvider>) {
        // Shows the content container, then appends one view per provider.
        hideProviderList()

        for (provider in providers) {
            // Each view is inserted at index 2, so later providers appear above earlier ones. A
            // list of A, B, C displays as C, B, A after the two leading views.
            addProvider(provider)
        }
    }

    /**
     * show empty state when no shipping providers were received
     */
    private fun showEmptyState() {
        hideProviderList()

        // The empty state reuses the content layout and adds the first title text.
        binding.twoTitlesAndTextTitle1TextView.show()
    }

    /**
     * hide all states and show the shipping provider content
     */
    private fun hideProviderList() {
        hideAllStates()

        binding.twoTitlesAndTextLayout.show()
    }

    /**
     * dynamic add shipping provider check view
     */
    private fun addProvider(shippingProvider: ShippingProvider) {
        val shippingProviderCheckView = buildShippingProviderCheckView()
        // The tag holds the enabled value last confirmed by the server. showSaveSuccess refreshes
        // it after a save, and the failure paths call restoreCheckedFromTag.
        shippingProviderCheckView.switchStatus.tag = shippingProvider.enabled

        // Insert at index 2, after the two leading views of the content layout
        binding.twoTitlesAndTextLayout.addView(shippingProviderCheckView, 2)

        // Posted to a later main-thread message, so the provider is assigned after addView has
        // returned.
        shippingProviderCheckView.post {
            shippingProviderCheckView.shippingProvider = shippingProvider
        }
    }

    /**
     * create shipping provider view that saves the provider when its check state changes
     */
    private fun buildShippingProviderCheckView(): ShippingProviderCheckView {

        val providerView = ShippingProviderCheckView(this)

        // The listener receives the view itself, so saveProvider can read and revert that
        // provider.
        providerView.setOnCheckedChangeListener {
            saveProvider(it)
        }

        return providerView
    }

    /**
     * hide all states of activity
     */
    private fun hideAllStates() {
        // Only these four containers are hidden. The title text views keep their own visibility.
        binding.run {
            twoTitlesAndTextLayout.hide()
            errorView.hide()
            topToolbarErrorView.hide()
            baseLoadingView.hide()
        }
    }

    /**
     * submit provider to save in server and handle response UI
     */
    private fun saveProvider(shippingProviderCheckView: ShippingProviderCheckView) {
        // hasEnabledProvider runs right away on the calling thread, while just() is being built.
        // Its revert and warning side effects happen before anything subscribes.
        val disposable = Observable.just(hasEnabledProvider(shippingProviderCheckView))
                .doOnNext {
                    // Runs for both true and false, so the view model always gets the current
                    // switch states, even when no request is sent.
                    submitProviders()
                }
                .filter { it }
                .doOnNext {
                    // Hides the warning that hasEnabledProvider shows when no provider is enabled.
                    binding.twoTitlesAndTextTitle2TextView.hide()
                }
                .observeOn(Schedulers.io())
                .switchMap {
                    shippingProviderPresenter.updateProviders()
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorResumeNext { error: Throwable ->
                                onSaveError(error, shippingProviderCheckView)
                                // After onSaveError runs, false is emitted and filtered out, so no
                                // success toast follows.
                                Observable.just(false)
                            }
                }
                .filter { it }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({
                    Logger.info(TAG, "Success in save shipping provider")

                    showSaveSuccess(shippingProviderCheckView)
                }, {
                    Logger.error(TAG, "Error in save shipping provider", it)
                    onSaveError(it, shippingProviderCheckView)
                })
        compositeDisposable.add(disposable)
    }

    /**
     * load shipping providers again when received failure in first load
     */
    private fun subscribeRetryLoad() {
        // Each value from the outer observeProviders triggers a second, inner observeProviders
        // call, and the inner result is shown. Inner errors are handled as in the first load.
        // Outer errors reach the error handler of subscribe.
        val disposable = shippingProviderPresenter.observeProviders()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap {
                    shippingProviderPresenter.observeProviders()
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorResumeNext { error: Throwable ->
                                Logger.error(TAG, "Error in retry load shipping provider", error)

                                handleLoadError(error)
                                Observable.just(listOf())
                            }
                }
                .filter { it.isNotEmpty() }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({
                    Logger.info(TAG, "Success in retry load shipping provider")

                    showProviders(it)
                }, {
                    Logger.error(TAG, "Error in retry load shipping provider", it)

                    handleLoadError(it)
                })
        compositeDisposable.add(disposable)
    }

    /**
     * update the response on saving UI via message and switch check state after success update
     */
    private fun showSaveSuccess(view: ShippingProviderCheckView) {
        // Records the successful update before the UI is updated.
        shippingProviderPresenter.trackUpdateSucceeded()

        val shippingProvider = view.shippingProvider
        // Refreshes the tag, so a later failure restores this newly saved state.
        view.switchStatus.tag = shippingProvider.enabled

        // Only enabled == true counts as enabling; null is treated as disabled.
        val message = if (shippingProvider.enabled == true) getString(R.string.shipping_provider_enable_success, shippingProvider.name) else getString(R.string.shipping_provider_disable_success, shippingProvider.name)
        ViewUtils.showShortToast(this, message)
    }

    /**
     * update the response on saving UI via message and switch undo state after failure update
     */
    private fun onSaveError(error: Throwable, view: ShippingProviderCheckView) {
        Logger.error(TAG, "Error while saving Shipping Provider", error)
        // Captured before restoreCheckedFromTag is called. The message below uses this value, not
        // the state after that call.
        val wasEnabling = view.shippingProvider.enabled == true
        view.restoreCheckedFromTag()

        // Resubmits all provider states, so the view model matches the views after the revert.
        submitProviders()
        shippingProviderPresenter.trackUpdateFailed(error)

        // Network and no-internet failures get generic messages. Every other error names the
        // provider and the action that failed.
        when (error) {
            is NetworkError -> {
                showMessage(getString(R.string.error_network))
            }
            is NoInternetError -> {
                showMessage(getString(R.string.error_no_internet))
            }
            else -> {
                val shippingProvider = view.shippingProvider
                val message = if (wasEnabling) getString(R.string.shipping_provider_unable_enable, shippingProvider.name) else getString(R.string.shipping_provider_unable_disable, shippingProvider.name)
                showMessage(message)
            }
        }
    }

    /**
     * submit states of shipping providers after user switch one of them.
     */
    private fun submitProviders() {
        // Only ShippingProviderCheckView children are collected, in layout order, which is the
        // reverse of load order.
        val providers: MutableList<ShippingProvider> = mutableListOf()

        for (i in 0 until binding.twoTitlesAndTextLayout.childCount) {
            val child: View = binding.twoTitlesAndTextLayout.getChildAt(i)
            if (child is ShippingProviderCheckView) {
                providers.add(child.shippingProvider)
            }
        }

        shippingProviderPresenter.setShippingProviders(providers)
    }

    /**
     * check if at least one provider is enabled before update server about the loaded ones
     */
    private fun hasEnabledProvider(changedView: ShippingProviderCheckView): Boolean {
        // Scans every provider view, including the changed one, and returns at the first enabled
        // provider. With A off and B on, it returns true. With all providers off, it falls through
        // to the revert below.
        for (i in 0 until binding.twoTitlesAndTextLayout.childCount) {
            val child: View = binding.twoTitlesAndTextLayout.getChildAt(i)
            if (child is ShippingProviderCheckView && child.shippingProvider.enabled == true) {
                return true
            }
        }

        // These side effects run only when no provider is enabled.
        changedView.restoreCheckedFromTag()

        shippingProviderPresenter.trackNoProvidersSelected()

        binding.twoTitlesAndTextTitle2TextView.show()

        return false
    }

    /**
     * show message related to issues through update requests
     */
    private fun showMessage(message: String) {
        // This subscription is not added to compositeDisposable. It ends only through takeUntil at
        // DESTROY, or when the dialog observable completes.
        ViewUtils.createMessageDialog(this, message)
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe()
    }

    companion object {
        /**
         * Log tag for every Logger call in this activity.
         */
        private val TAG = ShippingProviderActivity::class.java.simpleName
    }
}
