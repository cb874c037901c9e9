/*
 * Shows one customer and that customer's transaction history, fed by CustomerDetailsPresenter
 * through Rx chains that start on the activity's CREATE event, switch to the io scheduler for
 * fetches and return to the main thread for views. binding and customerViewModel are the shared
 * state: readCustomerFromIntent fills both, and every other CREATE chain reads them, so that chain
 * must run first. The first page of history is loaded once a non-blank customer id exists. Later
 * pages come from scroll paging, and presenter event streams, the edit screen's result and retry
 * taps on the error views can each trigger a reload.
 */
package io.zalvovia.prismtouch.customer.details.composer

import io.zalvovia.prismtouch.base.composer.BaseActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ToolbarScreenBinding
import com.jakewharton.rxbinding2.view.RxView
import com.trello.navi2.Event
import com.trello.navi2.model.ActivityResult
import com.trello.navi2.rx.RxNavi
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.customer.details.model.ChannelFactory
import io.zalvovia.prismtouch.customer.details.model.CustomerTransactionViewModel
import io.zalvovia.prismtouch.customer.details.model.RefreshCustomerDetailsEvent
import io.zalvovia.prismtouch.customer.details.presenter.CustomerDetailsPresenter
import io.zalvovia.prismtouch.customer.details.view.CustomerTransactionAdapter
import io.zalvovia.prismtouch.customer.list.model.CustomerViewModel
import io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsActivity
import io.zalvovia.prismtouch.dashboard.model.RefreshListEvent
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.util.Logger
import app.ui.EndlessScrollListener

/**
 * Screen for one customer: header, contact details and a paged transaction history. All setup is
 * wired in init as Rx chains that only run when navi emits, because binding and customerViewModel
 * do not exist yet at construction. Every chain ends with takeUntil(Event.DESTROY) and is added to
 * compositeDisposable.
 */
class CustomerDetailsActivity : BaseActivity() {

    /**
     * Assigned only inside setupBinding, and only when a themed inflater is returned; any view
     * access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ToolbarScreenBinding

    @Inject
    lateinit var customerDetailsPresenter: CustomerDetailsPresenter

    /**
     * Null until the intent extra is read; replaced by the edited customer after a successful edit
     * round-trip, and its id keys every transaction and customer fetch.
     */
    private var customerViewModel: CustomerViewModel? = null

    // Requests the next page of transactions when the history list is scrolled near its end
    private val endlessScrollListener by lazy {
        // Being lazy, the layout manager is read on first use; setupHistoryList assigns it just
        // before adding this listener, so a non-null manager is captured there.
        val llm = binding.actionSection.list.layoutManager
        EndlessScrollListener(llm, 1) { page -> loadMoreTransactions(page) }
    }

    /**
     * The order matters: initCustomerFromIntent comes first because the later chains read binding
     * and customerViewModel, which it sets up.
     */
    init {

        initCustomerFromIntent()
        initCustomer()
        initEditButton()
        initEditResult()
        initHistoryContainer()
        initUnknownErrorView()
        initNetworkErrorView()
        initListenToRefreshListEvent()
        initListenToRefreshCustomerEvent()
    }

    /**
     * Each refresh-customer event from the presenter triggers refreshCustomer; an error ends this
     * subscription, so later events are no longer handled.
     */
    private fun initListenToRefreshCustomerEvent() {
        RxNavi.observe(this, Event.CREATE)
            .observeOn(Schedulers.io())
            .flatMap(::observeRefreshCustomer)
            .doOnNext(::logRefreshCustomer)
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(::onRefreshCustomerEvent, ::onRefreshCustomerError)
            .also(compositeDisposable::add)
    }

    /**
     * Loading is shown on the main thread before the io fetch; fetch errors are turned into the
     * intent's customer by fetchCustomerForCurrent, so onInitCustomerError sees only failures
     * outside that fallback.
     */
    private fun initCustomer() {
        RxNavi
            .observe(this, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::showLoadingOnCreate)
            .observeOn(Schedulers.io())
            .flatMap(::fetchCustomerForCurrent)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(::bindCustomerDetails, ::onInitCustomerError)
            .also(compositeDisposable::add)
    }

    /**
     * The Bundle is ignored; it only lets this be used as a flatMap reference on the CREATE
     * stream.
     */
    private fun observeRefreshList(it: Bundle) = customerDetailsPresenter
        .observeRefreshList()

    /**
     * On each refresh-list event the first page is reloaded for the id current at that moment; a
     * missing id maps to "" and is filtered out.
     */
    private fun initListenToRefreshListEvent() {
        RxNavi
            .observe(this, Event.CREATE)
            .observeOn(Schedulers.io())
            .flatMap(::observeRefreshList)
            .map(::customerIdForRefresh)
            .filter(::isValidRefreshCustomerId)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(::onRefreshListCustomerId, ::onRefreshListError)
            .also(compositeDisposable::add)
    }

    /**
     * Reads the customer and inflates the layout; has no error handler, so a failure here surfaces
     * as an Rx error.
     */
    private fun initCustomerFromIntent() {
        val self = this
        RxNavi
            .observe(this, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(self::readCustomerFromIntent)
            .also(compositeDisposable::add)
    }

    /**
     * hasCustomer drops taps while no non-empty customer is held, which keeps the !! in
     * currentCustomerOrThrow from throwing.
     */
    private fun initEditButton() {
        RxNavi
            .observe(this, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(::editButtonClicks)
            .filter(::hasCustomer)
            .map(::currentCustomerOrThrow)
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(::onCustomerEditRequested, ::onEditButtonError)
            .also(compositeDisposable::add)
    }

    /**
     * Runs only when the customer has a non-blank id; without one the list never gets an adapter,
     * so every getHistoryAdapter()?. call becomes a no-op.
     */
    private fun initHistoryContainer() {
        RxNavi
            .observe(this, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map(::customerIdOrEmpty)
            .filter(::isValidCustomerId)
            .doOnNext(::onCustomerIdReady)
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(::onCustomerIdForHistory, ::onHistoryInitError)
            .also(compositeDisposable::add)
    }

    /**
     * Binds the network-error retry action once, with the customer id read at CREATE captured in
     * the click listener.
     */
    private fun initNetworkErrorView() {
        val self = this
        RxNavi
            .observe(this, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map(::currentCustomerIdForNetwork)
            .filter(::isValidNetworkCustomerId)
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(self::setupNetworkRetry, ::onNetworkErrorViewError)
            .also(compositeDisposable::add)
    }

    /**
     * Same as initNetworkErrorView, but for the unknown-error view (errorTertiary).
     */
    private fun initUnknownErrorView() {
        val self = this
        RxNavi
            .observe(this, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map(::currentCustomerIdForUnknown)
            .filter(::isValidUnknownCustomerId)
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(self::setupUnknownRetry, ::onUnknownErrorViewError)
            .also(compositeDisposable::add)
    }

    /**
     * Accepts only results for request code 2041 with RESULT_OK, then drops results whose extra is
     * missing or empty before applying them.
     */
    private fun initEditResult() {
        RxNavi
            .observe(this, Event.ACTIVITY_RESULT)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { result -> isEditResultOk(result) }
            .filter(::filterEditResult)
            .map(::toCustomerOrEmpty)
            .filter(::isCustomerNotEmpty)
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(::applyEditedCustomer, ::onEditResultError)
            .also(compositeDisposable::add)
    }

    /**
     * Storing the model makes later refreshes and load-more calls use the edited customer's id;
     * the amount is not touched here.
     */
    private fun setCustomer(it: CustomerViewModel) {
        customerViewModel = it
        setName(it.name)
        setContact(it.contact)
        setChannel(it.channel)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The toolbar's up arrow just closes this screen instead of navigating to a parent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish(); true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun setContact(contact: String) {
        binding.bodySection.primaryText.text = contact
    }

    private fun setChannel(channel: String) {
        // ChannelFactory picks a strategy from the channel string, which draws a left icon on the
        // contact text view.
        val channelStrategy = ChannelFactory(channel).get()
        channelStrategy.applyCompoundDrawableLeft(binding.bodySection.primaryText)
    }

    private fun setName(name: String) {
        binding.footerSection.firstText.text = name
    }

    /**
     * The formatted amount is passed as the format argument of the string resource with that
     * numeric id.
     */
    private fun setAmount(amount: Double) {
        val formattedAmount = NumberUtils.formatWithoutDecimals(amount)
        val text = getString(2131952068, formattedAmount)
        binding.headerSection.mainValuePATIView.text = text
    }

    /**
     * Each tap on a row moves focus to contentLayout before opening the transaction, so the list
     * loses focus first.
     */
    private fun setupHistoryList() {
        val layoutManager = LinearLayoutManager(this)
        binding.actionSection.list.apply {
            this.layoutManager = layoutManager
            this.adapter = CustomerTransactionAdapter { transactionViewModel ->
                binding.contentLayout.requestFocus()
                binding.contentLayout.requestFocusFromTouch()
                openTransactionDetails(transactionViewModel.transaction)
            }
            addOnScrollListener(endlessScrollListener)
        }
    }

    private fun openTransactionDetails(transaction: Transaction) {
        TransactionDetailsActivity.launch(
            this,
            transaction,
            source = "Dashboard customer detail"
        )
    }

    /**
     * The customer goes under "extra.customer", the key extractCustomer reads back; request code
     * 2041 is what isEditResultOk matches.
     */
    private fun openCustomerEdit(customerViewModel: CustomerViewModel) {
        startActivityForResult(Intent(
            this,
            CustomerDetailsEditActivity::class.java
        )
            .apply { putExtra("extra.customer", customerViewModel) }, 2041)
        overridePendingTransition(R.anim.customer_details_enter, R.anim.customer_details_exit)
    }

    /**
     * ResultEmptyError means no further page, so paging is switched off; every other error shows a
     * snackbar and reports the failed page to the listener.
     */
    private fun showLoadMoreError(it: Throwable) {
        postHideLoadMore()
        when (it) {
            is ResultEmptyError -> {
                endlessScrollListener.setLoadingEnabled(false)
            }
            is NetworkError -> {
                showErrorSnackbar(getString(R.string.error_network))
                endlessScrollListener.onLoadFailed()
            }
            is NoInternetError -> {
                showErrorSnackbar(getString(R.string.error_no_internet))
                endlessScrollListener.onLoadFailed()
            }
            else -> {
                showErrorSnackbar(getString(R.string.error_unknown))
                endlessScrollListener.onLoadFailed()
            }
        }
    }

    /**
     * Network and no-internet errors show only a snackbar; other errors replace an empty list with
     * the unknown-error view but leave a populated list and show a snackbar.
     */
    private fun showCustomerLoadError(e1: Throwable) {
        hideHistoryLoading()
        when {
            e1 is NetworkError -> showErrorSnackbar(getString(R.string.error_network))
            e1 is NoInternetError -> showErrorSnackbar(getString(R.string.error_no_internet))
            !hasTransactions() -> showHistoryUnknownError()
            else -> showErrorSnackbar(getString(R.string.error_unknown))
        }
    }

    /**
     * With no rows yet, an error takes over the history area with a retry view; with rows, a
     * snackbar keeps them visible. ResultEmptyError always clears the list and shows the empty
     * state.
     */
    private fun showTransactionError(e1: Throwable) {
        hideHistoryLoading()
        when (e1) {
            is NetworkError -> {
                if (!hasTransactions()) {
                    showHistoryNetworkError()
                } else {
                    showErrorSnackbar(getString(R.string.error_network))
                }
            }
            is NoInternetError -> {
                if (!hasTransactions()) {
                    showHistoryNetworkError()
                } else {
                    showErrorSnackbar(getString(R.string.error_no_internet))
                }
            }
            is ResultEmptyError -> {
                getHistoryAdapter()?.clearTransactions()
                showNoTransactions()
            }
            else -> {
                if (!hasTransactions()) {
                    showHistoryUnknownError()
                } else {
                    showErrorSnackbar(getString(R.string.error_unknown))
                }
            }
        }
    }

    /**
     * Replaces the list rather than appending, and reset plus setLoadingEnabled(true) restarts
     * paging, undoing a disable left by an earlier ResultEmptyError.
     */
    private fun showTransactionList(list: List<CustomerTransactionViewModel>) {
        showHistoryContainer()
        endlessScrollListener.reset()
        endlessScrollListener.setLoadingEnabled(true)
        getHistoryAdapter()?.clearTransactions()
        getHistoryAdapter()?.addTransactions(list)
        hideHistoryLoading()
    }

    /**
     * Each show* helper first calls hideHistoryStates, so exactly one of loading, list, empty or
     * error is visible afterwards.
     */
    private fun showHistoryLoading() {
        hideHistoryStates()
        show(binding.actionSection.loading)
    }

    private fun showHistoryContainer() {
        hideHistoryStates()
        show(binding.actionSection.list)
    }

    /**
     * Posted because this runs from scroll-driven paging, and RecyclerView rejects adapter changes
     * while it is scrolling or computing a layout.
     */
    private fun postHideLoadMore() {
        binding.actionSection.list.post {
            getHistoryAdapter()?.hideLoadMore()
        }
    }

    private fun postShowLoadMoreIndicator() {
        binding.actionSection.list.post {
            getHistoryAdapter()?.showLoadMore()
        }
    }

    private fun hideHistoryLoading() {
        hide(binding.actionSection.loading)
    }

    private fun showNoTransactions() {
        hideHistoryStates()
        show(binding.actionSection.errorSecondary)
    }

    private fun showHistoryNetworkError() {
        hideHistoryStates()
        show(binding.actionSection.errorPrimary)
        // Re-enables the view that setupNetworkRetry disables on tap, so retry works again after
        // another failure.
        binding.actionSection.errorPrimary.isEnabled = true
    }

    private fun showHistoryUnknownError() {
        hideHistoryStates()
        show(binding.actionSection.errorTertiary)
        // Re-enables the view that setupUnknownRetry disables on tap.
        binding.actionSection.errorTertiary.isEnabled = true
    }

    private fun hideHistoryStates() {
        hideHistoryLoading()
        hide(binding.actionSection.list)
        hide(binding.actionSection.errorSecondary)
        hide(binding.actionSection.errorPrimary)
        hide(binding.actionSection.errorTertiary)
    }

    /**
     * If createThemedInflater returns null, no content view is set and binding stays
     * uninitialized.
     */
    private fun setupBinding() {
        ViewUtils.createThemedInflater(this)?.let { inflater ->
            binding = ToolbarScreenBinding.inflate(inflater).apply {
                setContentView(root)
            }
        }
    }

    private fun showErrorSnackbar(message: String) {
        ViewUtils.showErrorSnackbar(binding.actionSection.list, message)
    }

    /**
     * The as? cast yields null until setupHistoryList has attached the adapter.
     */
    private fun getHistoryAdapter(): CustomerTransactionAdapter? =
        binding.actionSection.list.adapter as? CustomerTransactionAdapter

    /**
     * "== true" maps a missing adapter or item list to false, so such a case is treated like an
     * empty history.
     */
    private fun hasTransactions(): Boolean =
        getHistoryAdapter()?.getTransactionItems()?.isNotEmpty() == true

    /**
     * Fetch errors are handled inside fetchCustomerTransactions, which shows the error and emits
     * an empty list; the empty filter then drops it, so only a non-empty first page replaces the
     * list.
     */
    private fun loadTransactionsFor(customerId: String) {
        Observable.just(customerId)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::showLoadingBeforeFetch)
            .observeOn(Schedulers.io())
            .flatMap { fetchCustomerTransactions(customerId, it) }
            .filter(::isNotEmptyTransactions)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(::onTransactionsReceived, ::onTransactionsError)
            .also(compositeDisposable::add)
    }

    /**
     * Reuses the presenter's customer fetch; empty customers are dropped, and onCustomerRefreshed
     * updates the header and notifies the presenter.
     */
    private fun refreshCustomer() {
        val customerId = customerViewModel?.id
        Observable.just<String>(customerId)
            .flatMap(::fetchCustomerById)
            .filter(::isCustomerPresent)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(::onCustomerRefreshed, ::onRetryLoadError)
            .also(compositeDisposable::add)
    }

    /**
     * The page number comes from the scroll listener. A footer indicator shows during the fetch,
     * fetched rows are appended, and onNext, onComplete and the fallback each hide the footer
     * again.
     */
    private fun loadMoreTransactions(page: Int) {
        val customerId = customerViewModel?.id
        Observable.just<String>(customerId)
            .filter(::isValidLoadMoreCustomerId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::requestShowLoadMore)
            .observeOn(Schedulers.io())
            .flatMap { fetchMoreTransactions(page, it) }
            .filter(::isNotEmptyList)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::showLoadedTransactions)
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(::onLoadMoreNext, ::onLoadMoreError, ::onLoadMoreComplete)
            .also(compositeDisposable::add)
    }

    /**
     * Only updates the views; customerViewModel keeps the customer read from the intent.
     */
    private fun bindCustomerDetails(it: CustomerViewModel) {
        setName(it.name)
        setChannel(it.channel)
        setContact(it.contact)
        setAmount(it.amount)
    }

    private fun onInitCustomerError(e: Throwable) {
        Logger.error(TAG, "Error in initCustomer", e)
        showCustomerLoadError(e)
    }

    /**
     * On failure this logs and falls back to the intent's customer, so the header still shows that
     * data.
     */
    private fun fetchCustomerForCurrent(it: Bundle) = customerDetailsPresenter
        .getCustomer(customerViewModel?.id)
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorResumeNext { e1: Throwable -> onInitCustomerFallback(e1) }

    private fun showLoadingOnCreate(it: Bundle) {
        showHistoryLoading()
    }

    private fun isValidCustomerId(it: String) = it.isNotBlank()

    /**
     * A null customer or id becomes "", which isValidCustomerId then rejects.
     */
    private fun customerIdOrEmpty(it: Bundle) = customerViewModel
        ?.id ?: ""

    /**
     * A missing extra or one of another type leaves customerViewModel null. setupBinding must come
     * before setupToolbar because the toolbar is taken from binding.
     */
    private fun readCustomerFromIntent(it: Bundle) {
        customerViewModel = intent.getSerializableExtra("customer-details") as? CustomerViewModel
        setupBinding()
        setupToolbar()
    }

    private fun onCustomerIdReady(it: String) {
        setupHistoryList()
    }

    private fun editButtonClicks(it: Bundle): Observable<Any> = RxView.clicks(binding.backButton)

    /**
     * Only reached after hasCustomer has returned true, so the model is non-null here.
     */
    private fun currentCustomerOrThrow(it: Any): CustomerViewModel =
        customerViewModel!!

    private fun hasCustomer(it: Any): Boolean =
        customerViewModel?.isNotEmpty() ?: false

    private fun onCustomerIdForHistory(it: String) {
        loadTransactionsFor(it)
    }

    private fun onCustomerEditRequested(it: CustomerViewModel) {
        openCustomerEdit(it)
    }

    private fun onHistoryInitError(e: Throwable) {
        Logger.error(TAG, "Error in init history container", e)
    }

    /**
     * Emits the currently held customer in place of the error so the CREATE chain can still bind
     * the header.
     */
    private fun onInitCustomerFallback(e1: Throwable): Observable<CustomerViewModel> {
        Logger.error(TAG, "Error in initCustomer", e1)
        return Observable.just<CustomerViewModel>(customerViewModel)
    }

    private fun applyEditedCustomer(it: CustomerViewModel) {
        setCustomer(it)
    }

    private fun filterEditResult(result: ActivityResult) = isEditResultOk(result)

    /**
     * Both checks are needed: the same ACTIVITY_RESULT stream carries results for any request this
     * activity started.
     */
    private fun isEditResultOk(result: ActivityResult) =
        result.requestCode() == 2041 && result.resultCode() == Activity.RESULT_OK

    private fun onTransactionsError(e1: Throwable) {
        Logger.error(TAG, "Error in load transactions", e1)
        showTransactionError(e1)
    }

    private fun onTransactionsReceived(it: List<CustomerTransactionViewModel>) {
        showTransactionList(it)
    }

    private fun isNotEmptyTransactions(it: List<CustomerTransactionViewModel>) = it.isNotEmpty()

    private fun fetchCustomerTransactions(
        customerId: String,
        it: String
    ) = customerDetailsPresenter
        .getCustomerTransactions(customerId)
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorResumeNext { e1: Throwable -> onLoadTransactionsFallback(e1) }

    private fun showLoadingBeforeFetch(it: String) {
        showHistoryLoading()
    }

    private fun onEditButtonError(e: Throwable) {
        Logger.error(TAG, "Error in initEditButton", e)
    }

    /**
     * The error UI is shown here, and the emitted empty list is filtered out downstream, so the
     * subscriber gets neither items nor an error.
     */
    private fun onLoadTransactionsFallback(e1: Throwable): Observable<List<CustomerTransactionViewModel>> {
        Logger.error(TAG, "Error in load transactions", e1)
        showTransactionError(e1)
        return Observable.just(arrayListOf())
    }

    private fun onLoadMoreError(e1: Throwable) {
        Logger.error(TAG, "Error in loadMoreTransactions", e1)
        showLoadMoreError(e1)
    }

    /**
     * Appends to the rows already shown, unlike showTransactionList, which replaces them.
     */
    private fun showLoadedTransactions(it: List<CustomerTransactionViewModel>) {
        postHideLoadMore()
        getHistoryAdapter()?.addTransactions(it)
    }

    private fun onLoadMoreComplete() {
        postHideLoadMore()
    }

    private fun isNotEmptyList(it: List<CustomerTransactionViewModel>) = it
        .isNotEmpty()

    private fun onLoadMoreNext(it: List<CustomerTransactionViewModel>) {
        postHideLoadMore()
    }

    private fun requestShowLoadMore(it: String) {
        postShowLoadMoreIndicator()
    }

    private fun fetchMoreTransactions(
        i: Int,
        customerId: String
    ) = customerDetailsPresenter
        .loadMoreCustomerTransactions(customerId, i)
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorResumeNext { e1: Throwable -> onLoadMoreFallback(e1) }

    private fun isValidLoadMoreCustomerId(it: String) = it.isNotBlank()

    /**
     * Same pattern as onLoadTransactionsFallback: shows the paging error, then emits an empty list
     * that isNotEmptyList drops.
     */
    private fun onLoadMoreFallback(e1: Throwable): Observable<List<CustomerTransactionViewModel>> {
        Logger.error(TAG, "Error in loadMoreTransactions.loadMoreCustomerTransactionsObservable", e1)
        showLoadMoreError(e1)
        return Observable.just(arrayListOf())
    }

    /**
     * A missing or mistyped extra becomes CustomerViewModel.empty(), which isCustomerNotEmpty
     * filters out.
     */
    private fun toCustomerOrEmpty(it: ActivityResult): CustomerViewModel {
        return extractCustomer(it) ?: CustomerViewModel.empty()
    }

    private fun onEditResultError(e: Throwable) {
        Logger.error(TAG, "Error in initCustomerResult", e)
    }

    private fun isCustomerNotEmpty(it: CustomerViewModel) = it.isNotEmpty()

    /**
     * A null result Intent gives null, as does an extra that is not a CustomerViewModel.
     */
    private fun extractCustomer(result: ActivityResult) = result.data()
        ?.getSerializableExtra("extra.customer")
        .let { it as? CustomerViewModel }

    private fun logRefreshCustomer(it: RefreshCustomerDetailsEvent) {
        Logger.info("init refresh customer", "true")
    }

    /**
     * The Bundle is ignored; the chain follows the presenter's refresh-customer stream from CREATE
     * onwards.
     */
    private fun observeRefreshCustomer(it: Bundle) = customerDetailsPresenter
        .observeRefreshCustomerDetails()

    private fun isCustomerPresent(result: CustomerViewModel) = result.isNotEmpty()

    private fun onRefreshCustomerError(e: Throwable) {
        Logger.error(TAG, "Error in initListenToRefreshCustomerEvent", e)
    }

    private fun onRefreshCustomerEvent(it: RefreshCustomerDetailsEvent) {
        refreshCustomer()
    }

    private fun onRetryLoadError(e1: Throwable) {
        Logger.error(TAG, "Error in retryLoadCustomer", e1)
        showCustomerLoadError(e1)
    }

    private fun fetchCustomerById(it: String) = customerDetailsPresenter
        .getCustomer(it)

    /**
     * Like bindCustomerDetails, but also tells the presenter about the refreshed customer;
     * customerViewModel itself is not replaced.
     */
    private fun onCustomerRefreshed(it: CustomerViewModel) {
        setName(it.name)
        setChannel(it.channel)
        setContact(it.contact)
        setAmount(it.amount)
        customerDetailsPresenter.postCustomerUpdate(it)
    }

    private fun isValidRefreshCustomerId(it: String) = it.isNotBlank()

    private fun onRefreshListError(e: Throwable) {
        Logger.error(TAG, "Error in initListenToRefreshListEvent", e)
    }

    /**
     * Reads the id when each event arrives, so an edited customer's id is used, unlike the retry
     * handlers' captured id.
     */
    private fun customerIdForRefresh(it: RefreshListEvent) = customerViewModel
        ?.id ?: ""

    private fun onRefreshListCustomerId(it: String) {
        loadTransactionsFor(it)
    }

    private fun onUnknownErrorViewError(e: Throwable) {
        Logger.error(TAG, "Error on initUnknownErrorView", e)
    }

    private fun isValidUnknownCustomerId(it: String) = it.isNotBlank()

    private fun currentCustomerIdForUnknown(it: Bundle) = customerViewModel
        ?.id ?: ""

    /**
     * Disabling the view stops repeated taps until showHistoryUnknownError enables it again; the
     * tap reloads the first page for the id captured at CREATE and refreshes the header too.
     */
    private fun setupUnknownRetry(customerId: String) {
        binding.actionSection.errorTertiary.setActionOnClickListener {
            showHistoryLoading()
            binding.actionSection.errorTertiary.isEnabled = false
            loadTransactionsFor(customerId)
            refreshCustomer()
        }
    }

    private fun onNetworkErrorViewError(e: Throwable) {
        Logger.error(TAG, "Error on initNetworkErrorView", e)
    }

    private fun isValidNetworkCustomerId(it: String) = it.isNotBlank()

    private fun currentCustomerIdForNetwork(it: Bundle) = customerViewModel
        ?.id ?: ""

    /**
     * Same as setupUnknownRetry, but for the network-error view, which showHistoryNetworkError
     * re-enables.
     */
    private fun setupNetworkRetry(customerId: String) {
        binding.actionSection.errorPrimary.setActionOnClickListener {
            showHistoryLoading()
            binding.actionSection.errorPrimary.isEnabled = false
            loadTransactionsFor(customerId)
            refreshCustomer()
        }
    }

    companion object {

        /**
         * Used as the log tag for every Logger.error call in this class.
         */
        private val TAG = CustomerDetailsActivity::class.java.simpleName
    }
}
