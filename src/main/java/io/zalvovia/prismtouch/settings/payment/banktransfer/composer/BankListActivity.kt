/*
 * Shows a list of PaymentMethod items loaded through BankDetailPresenter, switching between list,
 * loading, network-error, empty and unknown-error views, and opens BankDetailActivity to show an
 * item or create one. All setup is done by RxNavi subscriptions registered in init: CREATE
 * handlers inflate the layout, wire the retry buttons, swipe refresh, adapter and add button, and
 * start the first load, while an ACTIVITY_RESULT handler reloads after the detail screen returns.
 * Loads run on the io scheduler and their results are handled on the main thread. A failed load is
 * handed to handleError, which picks the state view, and is then turned into an empty list that
 * the filter drops, so that state is not replaced. Every subscription is added to
 * compositeDisposable and ends at DESTROY through takeUntil.
 */
package io.zalvovia.prismtouch.settings.payment.banktransfer.composer

import com.trello.navi2.model.ActivityResult
import app.payment.PaymentMethodAdapter
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RefreshableListBinding
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.onboarding.model.Information
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.settings.payment.banktransfer.presenter.BankDetailPresenter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import com.trello.navi2.rx.RxNavi
import app.util.Logger
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding2.view.RxView

/**
 * Screen that lists the saved bank payment methods.
 */
@AndroidEntryPoint
class BankListActivity : Hilt_BankListActivity() {

    /**
     * Injected by Hilt. The initial load, every reload and every retry all fetch through
     * loadBankDetailInformationObservable on this presenter.
     */
    @Inject
    lateinit var bankDetailPresenter: BankDetailPresenter

    /**
     * Assigned only in inflateContentView. Every state method and CREATE handler reads it, so none
     * of them may run before setupLayout.
     */
    private lateinit var binding: RefreshableListBinding

    /**
     * Reads the RecyclerView's adapter again on each access. It is null until setupBankList has
     * run, and callers use ?. so a missing adapter skips the update instead of throwing.
     */
    private val bankListAdapter: PaymentMethodAdapter?
        get() = binding.recyclerView.adapter as PaymentMethodAdapter?

    init {
        // subscribeInitViews must stay first. Every later Event.CREATE handler reads binding, which
        // only setupLayout assigns. A handler that runs before it would throw on the unset
        // lateinit.
        subscribeInitViews()
        subscribeNetworkRetry()
        subscribeUnknownRetry()
        subscribeRefreshColors()
        // setupBankList must install the adapter before any load result reaches
        // showPaymentMethods. Otherwise bankListAdapter is null and the items are not set.
        initBanksContainer()
        subscribeLoadPayments()
        bindAddAccountSubscription()
        subscribeEditResult()
    }

    companion object {
        val TAG: String = BankListActivity::class.java.simpleName

        /**
         * Each CREATE emission is flatMapped into the add button's click stream, so every click
         * reaches openNewAccount until DESTROY.
         */
        private fun bindAddAccountClicks(activity: BankListActivity, event: Bundle) =
            RxView.clicks(activity.binding.button)

        /**
         * Builds a PaymentMethod with empty text fields, false and nulls instead of using a list
         * item. In this way the same detail screen serves both for adding and for showing an
         * existing entry.
         */
        private fun openNewAccount(activity: BankListActivity, dummy: Any) {
            activity.openBankDetailActivity(
                PaymentMethod("", "", Information("", "", "", false, null, null))
            )
        }

        /**
         * Matches the request code that openBankDetailActivity passes to startActivityForResult.
         * The result code is not checked, so any return from that screen passes.
         */
        private fun isEditResult(result: ActivityResult): Boolean {
            return result.requestCode() == 9733
        }

        private fun handleEditResult(activity: BankListActivity, result: ActivityResult) {
            activity.reloadPaymentMethods()
        }

        private fun logEditError(throwable: Throwable) {
            Logger.logError(TAG, "Error in edit result", throwable)
        }

        private fun showLoadingOnRefresh(activity: BankListActivity, event: Bundle) {
            activity.showLoadingState()
        }

        /**
         * Observes on the main thread before onErrorResumeNext, so handleError touches the views
         * on the UI thread. The empty list it substitutes is removed later by hasPaymentMethods,
         * which leaves the error state handleError chose in place.
         */
        private fun loadPaymentMethods(activity: BankListActivity, event: Bundle) =
            activity.bankDetailPresenter
                .loadBankDetailInformationObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext { error: Throwable ->
                    activity.handleError(error)
                    Observable.just(listOf())
                }

        private fun hasPaymentMethods(paymentMethods: List<PaymentMethod>): Boolean {
            return !paymentMethods.isEmpty()
        }

        /**
         * Splits the list into its elements and collects them back with toList. For a list [a, b,
         * c] it emits one list [a, b, c] with the same elements in the same order.
         */
        private fun flattenPaymentMethods(paymentMethod: List<PaymentMethod>): ObservableSource<List<PaymentMethod>> {
            return Observable.just(paymentMethod)
                .flatMapIterable { paymentList -> paymentMethod }
                .toList()
                .toObservable()
        }

        private fun onBanksLoaded(activity: BankListActivity, paymentMethods: List<PaymentMethod>) {
            Logger.logDebug(TAG, "Success in init banks details")
            activity.showPaymentMethods(paymentMethods)
        }

        private fun onBanksLoadFailed(activity: BankListActivity, throwable: Throwable) {
            Logger.logError(TAG, "Failed in init banks details", throwable)
            activity.handleError(throwable)
        }

        /**
         * Installs a vertical LinearLayoutManager and a new PaymentMethodAdapter whose item click
         * opens the detail screen for that item.
         */
        private fun setupBankList(activity: BankListActivity, event: Bundle) {
            val linearLayoutManager =
                LinearLayoutManager(activity)
            activity.binding.recyclerView.layoutManager = linearLayoutManager
            activity.binding.recyclerView.adapter = PaymentMethodAdapter(
                onBankItemClick = { paymentMethod ->
                    activity.openPaymentDetails(paymentMethod)
                }
            )
        }

        /**
         * Inflation must come before setupToolbar, because the toolbar is read from binding.
         */
        private fun setupLayout(activity: BankListActivity, event: Bundle) {
            activity.inflateContentView()
            activity.setupToolbar()
        }

        /**
         * The click disables the error view until showNetworkErrorState enables it again, so
         * repeated taps do not start parallel reloads while one is running. showLoadingState is
         * called first because reloadPaymentMethods does not show loading itself.
         */
        private fun setupNetworkErrorRetry(activity: BankListActivity, event: Bundle) {
            activity.binding.errorView.setActionOnClickListener { v: View? ->
                activity.binding.errorView.isEnabled = false
                activity.showLoadingState()
                activity.reloadPaymentMethods()
            }
        }

        private fun refreshSwipeEvents(activity: BankListActivity, event: Bundle): ObservableSource<*> {
            // The colour is set once per Event.CREATE. Each refresh emission then triggers a reload.
            activity.binding.swipeRefresh.setColorSchemeResources(R.color.colorAccentDefault)
            return activity.binding.swipeRefresh.refreshes()
        }

        private fun onRefreshRequested(activity: BankListActivity, dummy: Any?) {
            activity.reloadPaymentMethods()
        }

        private fun setupUnknownErrorRetry(activity: BankListActivity, event: Bundle) {
            activity.binding.errorView3.setActionOnClickListener {
                activity.binding.errorView3.isEnabled = false
                activity.showLoadingState()
                activity.reloadPaymentMethods()
            }
        }

        /**
         * Same recovery as in loadPaymentMethods, used by reloadPaymentMethods. The error decides
         * the state view, and the empty list it returns is dropped by isNonEmptyPaymentList.
         */
        private fun recoverLoadError(activity: BankListActivity, error: Throwable): Observable<List<PaymentMethod>> {
            activity.handleError(error)
            return Observable.just(listOf())
        }

        private fun isNonEmptyPaymentList(paymentMethods: List<PaymentMethod>): Boolean {
            return !paymentMethods.isEmpty()
        }

        private fun flattenReloadedPaymentMethods(paymentMethod: List<PaymentMethod>): ObservableSource<List<PaymentMethod>> {
            return Observable.just(paymentMethod)
                .flatMapIterable { paymentList -> paymentMethod }
                .toList()
                .toObservable()
        }

        private fun onPaymentMethodsLoaded(activity: BankListActivity, paymentMethods: List<PaymentMethod>) {
            activity.showPaymentMethods(paymentMethods)
        }

        private fun onPaymentMethodsError(activity: BankListActivity, throwable: Throwable) {
            activity.handleError(throwable)
        }
    }

    private fun subscribeInitViews() {
        val disposable = RxNavi.observe(
            naviComponent,
            Event.CREATE
        )
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { event: Bundle ->
                setupLayout(this, event)
            }
        compositeDisposable.add(disposable)
    }

    private fun subscribeNetworkRetry() {
        val disposable = RxNavi.observe(
            naviComponent,
            Event.CREATE
        )
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { event ->
                setupNetworkErrorRetry(this, event)
            }
        compositeDisposable.add(disposable)
    }

    /**
     * Runs after subscribeInitViews, because refreshSwipeEvents reads binding.swipeRefresh.
     */
    private fun subscribeRefreshColors() {
        val disposable = RxNavi.observe(
            naviComponent,
            Event.CREATE
        )
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { event ->
                refreshSwipeEvents(this, event)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dummy ->
                onRefreshRequested(this, dummy)
            }
        compositeDisposable.add(disposable)
    }

    private fun subscribeUnknownRetry() {
        val disposable = RxNavi.observe(
            naviComponent,
            Event.CREATE
        )
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { event ->
                setupUnknownErrorRetry(this, event)
            }
        compositeDisposable.add(disposable)
    }

    /**
     * Inflates the content view.
     */
    private fun inflateContentView() {
        // binding and the content view are set only when createThemedInflater returns a non-null
        // inflater. If it returns null, binding stays unassigned and the next read of it throws.
        ViewUtils
            .createThemedInflater(this)
            ?.let {
                binding = RefreshableListBinding.inflate(it)
                setContentView(binding.root)
            }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initBanksContainer() {
        val disposable = RxNavi.observe(
            naviComponent,
            Event.CREATE
        )
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { event ->
                setupBankList(this, event)
            }
        compositeDisposable.add(disposable)
    }

    /**
     * Shows the loading view on the main thread, then moves to the io scheduler for the fetch.
     * Results that are not empty are delivered on the main thread to onBanksLoaded. This handles
     * only the first load on CREATE; later loads go through reloadPaymentMethods.
     */
    private fun subscribeLoadPayments() {
        val disposable = RxNavi.observe(
            naviComponent,
            Event.CREATE
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { event ->
                showLoadingOnRefresh(this, event)
            }
            .observeOn(Schedulers.io())
            .flatMap { event ->
                loadPaymentMethods(this, event)
            }
            .filter { paymentMethods ->
                hasPaymentMethods(paymentMethods)
            }
            .flatMap { paymentMethod ->
                flattenPaymentMethods(paymentMethod)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ paymentMethods ->
                onBanksLoaded(this, paymentMethods)
            }, { throwable ->
                onBanksLoadFailed(this, throwable)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Binds the add-account button click subscription.
     */
    private fun bindAddAccountSubscription() {
        // Same lifecycle pattern as the other CREATE subscriptions: each CREATE is flatMapped into
        // the add button's click stream, and each click opens the detail screen with a blank
        // PaymentMethod.
        val disposable: Disposable = RxNavi.observe(naviComponent, Event.CREATE).observeOn(AndroidSchedulers.mainThread()).flatMap { event -> bindAddAccountClicks(this, event) }.takeUntil(RxNavi.observe(naviComponent, Event.DESTROY)).subscribe { dummy -> openNewAccount(this, dummy) }
        compositeDisposable.add(disposable)
    }

    /**
     * Subscribes to edit-screen results and refreshes the list when the edit screen returns.
     */
    private fun subscribeEditResult() {
        // Listens to ACTIVITY_RESULT instead of CREATE, so it can reload the list every time the
        // detail screen finishes.
        val disposable: Disposable = RxNavi.observe(naviComponent, Event.ACTIVITY_RESULT).observeOn(AndroidSchedulers.mainThread()).filter { result -> isEditResult(result) }.takeUntil(RxNavi.observe(naviComponent, Event.DESTROY)).subscribe({ result -> handleEditResult(this, result) }, { error -> logEditError(error) })
        compositeDisposable.add(disposable)
    }

    private fun openPaymentDetails(paymentMethod: PaymentMethod) {
        openBankDetailActivity(paymentMethod)
    }

    /**
     * Loads all bank payment methods and handles the empty/error callbacks.
     */
    private fun reloadPaymentMethods() {
        // subscribeOn(io) runs the fetch off the UI thread. Callers that want the loading view
        // must call showLoadingState first, as the retry listeners do. Each call adds a new
        // disposable, which also ends at DESTROY.
        val disposable: Disposable = bankDetailPresenter.loadBankDetailInformationObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext { error: Throwable -> recoverLoadError(this, error) }.filter { paymentMethods -> isNonEmptyPaymentList(paymentMethods) }.flatMap { paymentMethod -> flattenReloadedPaymentMethods(paymentMethod) }.observeOn(AndroidSchedulers.mainThread()).takeUntil(RxNavi.observe(naviComponent, Event.DESTROY)).subscribe({ paymentMethods -> onPaymentMethodsLoaded(this, paymentMethods) }, { t -> onPaymentMethodsError(this, t) })
        compositeDisposable.add(disposable)
    }

    private fun handleError(error: Throwable) {
        hideRefreshing()
        // NetworkError and NoInternetError lead to the same retryable error view. ResultEmptyError
        // means the list is empty: the adapter's stale items are cleared and the empty state with
        // the add button is shown. Any other throwable shows the unknown-error view.
        if (error is NetworkError) showNetworkErrorState() else if (error is NoInternetError) {
            showNetworkErrorState()
        } else if (error is ResultEmptyError) {
            bankListAdapter?.clearItems()
            showNoBankState()
        } else {
            showUnknownErrorState()
        }
    }

    /**
     * Every show*State method first hides all views and stops the refresh indicator, so exactly
     * the views it makes visible remain shown.
     */
    private fun showListState() {
        hideAllStates()
        binding.recyclerView.makeVisible()
        binding.button.makeVisible()
    }

    private fun showLoadingState() {
        hideAllStates()
        binding.loadingView.makeVisible()
    }

    private fun showNetworkErrorState() {
        hideAllStates()
        binding.errorView.makeVisible()
        binding.errorView.isEnabled = true
    }

    /**
     * The add button stays visible here so that an account can be added from the empty state.
     */
    private fun showNoBankState() {
        hideAllStates()
        binding.errorView2.setDescription(getString(R.string.bank_list_empty))
        binding.errorView2.makeVisible()
        binding.button.makeVisible()
    }

    private fun showUnknownErrorState() {
        hideAllStates()
        binding.errorView3.makeVisible()
        binding.errorView3.isEnabled = true
    }

    private fun hideAllStates() {
        binding.recyclerView.makeGone()
        binding.loadingView.makeGone()
        binding.errorView3.makeGone()
        binding.errorView.makeGone()
        binding.errorView2.makeGone()
        binding.button.makeGone()
        hideRefreshing()
    }

    private fun hideRefreshing() {
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * The PaymentMethod is passed under the extra "extra.payment.method". Request code 9733 is the
     * value isEditResult matches on return.
     */
    private fun openBankDetailActivity(paymentMethod: PaymentMethod) {
        startActivityForResult(
            Intent(this, BankDetailActivity::class.java).apply {
                putExtra("extra.payment.method", paymentMethod)
            },
            9733
        )
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * The home item is the up arrow that setupToolbar enables, and it closes this screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Repopulates the list and applies the add-button visibility rule.
     */
    private fun showPaymentMethods(paymentMethods: List<PaymentMethod>) {
        hideRefreshing()
        // showListState makes the add button visible, so the items must be set before
        // updateAddButtonVisibility reads their count.
        showListState()
        bankListAdapter?.items = paymentMethods
        updateAddButtonVisibility()
    }

    private fun updateAddButtonVisibility() {
        // The button is hidden only when the adapter holds 4 or more items. For example, 3 items
        // leave the button visible, while 4 or 5 hide it. With no adapter the count is 0, so the
        // button stays visible.
        if ((bankListAdapter?.items?.size ?: 0) >= 4) {
            binding.button.makeGone()
        }
    }
}
