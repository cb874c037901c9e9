/*
 * Confirmation screen for resetting the store. On CREATE, one chain builds the layout, toolbar and
 * description text; a second chain wires the pay button to a confirmation dialog and the reset
 * call. A confirmed tap shows a progress dialog and runs resetStoreFront on the io scheduler. A
 * non-empty Storefront then logs success, resets presenter state, posts a refresh event, shows a
 * toast and finishes. Declines and failures are logged through the presenter, and failures also
 * show an error dialog. Both chains end at DESTROY.
 */
package io.zalvovia.prismtouch.settings.store.composer

import android.view.MenuItem
import app.ui.LoadingDialog
import app.ui.binding.AppBarScreenBinding
import app.util.Logger
import app.util.SpanTextHelper
import com.jakewharton.rxbinding2.view.RxView
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.onboarding.model.Storefront
import io.zalvovia.prismtouch.settings.store.presenter.StorePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Tela de confirmação de reset da loja
 */
@AndroidEntryPoint
class ResetStoreActivity : Hilt_ResetStoreActivity() {

    companion object {
        private val TAG = ResetStoreActivity::class.java.simpleName
    }

    @Inject
    lateinit var storePresenter: StorePresenter
    private lateinit var binding: AppBarScreenBinding
    /**
     * Lazy, so getString and the dialog run only on first use, after the Activity is set up, not
     * during construction.
     */
    private val progressDialog: LoadingDialog by lazy { LoadingDialog(this, getString(R.string.processing), false)}

    /**
     * Runs during construction, before any lifecycle callback, so both chains are subscribed when
     * CREATE arrives.
     */
    init {
        subscribeLifecycleEvents()
        subscribeResetFlow()
    }

    private fun showErrorMessage(messageText: String) {
        // takeUntil drops the dialog subscription at DESTROY.
        ViewUtils.createMessageDialog(this, messageText)
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe()
    }

    private fun showResetSucceeded() {
        ViewUtils.showShortToast(this, getString(R.string.reset_store_succeed_message))
    }

    private fun initBinding() {
        // If no themed inflater is returned, binding stays unset and no content view is set.
        ViewUtils.createThemedInflater(this)?.let {
            binding = AppBarScreenBinding.inflate(it)
            setContentView(binding.root)
        }
    }

    private fun setDescription() {
        val text = SpanTextHelper.formatAnnotatedText(this, R.string.reset_store_description_html)
        binding.priceText.text = text
    }

    private fun subscribeLifecycleEvents() {
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                initBinding()
                setupToolbar()
                setDescription()
            })
    }

    private fun subscribeResetFlow() {
        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // Reads binding, so this relies on the lifecycle chain's CREATE handler having
                    // already run initBinding. Every click opens a new dialog.
                    RxView.clicks(binding.payButton)
                }.flatMap {
                    // take(1) completes after the first Boolean answer. A false answer is logged
                    // as a cancellation and then filtered out, so only true continues.
                    ViewUtils.createTwoButtonDialog(
                        this, getString(R.string.reset_store_title),
                        getString(R.string.reset_store_dialog_description),
                        getString(R.string.reset),
                        getString(R.string.no)
                    ).take(1)
                }.doOnNext {
                    cancelIfDeclined(it)
                }.filter {
                    it
                }.doOnNext {
                    // Shown on the main thread before the switch to io for the reset call.
                    progressDialog.show()
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // Errors are caught inside this inner stream. showError runs on the main
                    // thread and Storefront.empty is emitted instead, so the outer chain stays
                    // subscribed and later clicks still work.
                    storePresenter.resetStoreFront()
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext { error: Throwable ->
                            showError(error)
                            Observable.just(Storefront.empty)
                        }
                }.filter {
                    // An empty Storefront, from the error fallback or from the server, only
                    // dismisses the progress dialog and is dropped.
                    if (!it.isNotEmpty()) progressDialog.dismiss()
                    it.isNotEmpty()
                }.takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({
                    Logger.logDebug(TAG, "onNext in initResetStore")
                    // Reached only for a non-empty Storefront.
                    onResetComplete()
                }, { error ->
                    Logger.logError(TAG, "onError in initResetStore", error)
                    // Reached only if an error escapes the inner fallback. The subscription then
                    // ends, so further clicks do nothing.
                    showError(error)
                })
        )
    }

    /**
     * === Action Bar Block ===
     *
     * Métodos utilizados para mostrar a action bar
     *
     * 1. setupToolbar
     * 2. onOptionsItemSelected
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled: Boolean
        // The up arrow closes the screen; other items go to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
            handled = true
        } else {
            handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
    /**
     * === Action Bar Block END ===
     */

    private fun cancelIfDeclined(confirmed: Boolean) {
        // Only a declined answer is logged here. Confirmed ones are logged later by
        // onResetComplete or showError.
        if (!confirmed) storePresenter.logResetStoreCancelled()
    }

    private fun showError(th: Throwable) {
        progressDialog.dismiss()
        // NetworkError and NoInternetError get specific messages; any other Throwable gets the
        // generic one.
        when (th) {
            is NetworkError -> showErrorMessage(getString(R.string.error_network))
            is NoInternetError -> showErrorMessage(getString(R.string.error_no_internet))
            else -> showErrorMessage(getString(R.string.error_unknown))
        }
        storePresenter.logResetStoreFailed(th)
    }

    private fun onResetComplete() {
        // The progress dialog is dismissed, the presenter logs, resets state and posts the refresh
        // event, and only then does the toast show and the screen finish.
        progressDialog.dismiss()
        storePresenter.logResetStoreSucceeded()
        storePresenter.resetStoreState()
        storePresenter.postRefreshListEvent()
        showResetSucceeded()
        finish()
    }

}
