/*
 * Runs a transaction search screen: text typed into the search field is debounced and sent to the
 * presenter, and the screen then shows a result list, an empty state or one of two error panels.
 * All wiring is set up in the constructor as subscriptions to the activity's CREATE event, each
 * ended by DESTROY and held in compositeDisposable, and the first of them inflates the binding
 * that the others read. Typing, the filter dialog, pull-to-refresh, the retry buttons and
 * presenter refresh events all run the same kind of search and replace the list. Further pages
 * come from a scroll listener and are appended instead. The presenter holds the shared state: the
 * chosen filter tag, which also picks the result label, and the last successful query.
 */
package io.zalvovia.prismtouch.search.composer

import io.zalvovia.prismtouch.base.composer.BaseActivity

import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SearchScreenBinding2
import com.trello.navi2.rx.RxNavi
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.content.ContextCompat
import app.util.Logger
import util.normalize
import app.ui.EndlessScrollListener
import app.ui.RadioDialog
import app.ui.getTextOrEmpty
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.model.RadioItem
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.base.view.showKeyboard
import io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsActivity
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.search.model.SearchResponse
import io.zalvovia.prismtouch.search.presenter.SearchPresenter
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.schedulers.Schedulers
import transaction.list.ui.TransactionAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

@AndroidEntryPoint
class SearchActivity : BaseActivity() {

    /**
     * Assigned only in onCreateBinding, so every handler that touches a view depends on the CREATE
     * event having been handled first.
     */
    private lateinit var binding: SearchScreenBinding2

    @Inject
    internal lateinit var searchPresenter: SearchPresenter

    /**
     * The lazy value is created on first access, which is addOnScrollListener in
     * initSearchResultContainer, after the LinearLayoutManager has been set; reading it earlier
     * would capture a null layout manager.
     */
    private val endlessScrollListener by lazy {
        val layoutManager = binding.recyclerView.layoutManager
        // The listener passes the page number it wants, and bindSearchInput fetches and appends
        // that page.
        EndlessScrollListener(layoutManager, 1) {
            bindSearchInput(it)
        }
    }

    /**
     * Runs in the constructor, before any view exists, so each call only registers a lifecycle
     * subscription. initCreateListeners comes first because it inflates the binding that the other
     * CREATE handlers read.
     */
    init {
        initCreateListeners()
        initNetworkErrorAction()
        initClearAction()
        initFilterRefresh()
        initFilterObservable()
        initSearchViewListeners()
        initRefreshListener()
    }

    private fun initCreateListeners() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { onCreateBinding(it) }
            .let { compositeDisposable.add(it) }
    }

    /**
     * When the themed inflater is null, no layout is inflated and binding stays unset for the
     * calls below.
     */
    private fun onCreateBinding(savedInstanceState: Bundle?) {
        val inflater = ViewUtils.createThemedInflater(this)
        if (inflater != null) {
            binding = SearchScreenBinding2.inflate(inflater)
            setContentView(binding.rootLayout)
        }
        setupToolbar()
        initSearchResultContainer()
        postFocusSearchInput()
    }

    protected fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initSearchResultContainer() {
        // The layout manager must be in place before the scroll listener is added, because adding
        // it is what first creates endlessScrollListener from that layout manager.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter =
                TransactionAdapter { transaction -> scheduleTransactionOpen(transaction) }
        binding.recyclerView.addOnScrollListener(endlessScrollListener)
    }

    private fun postFocusSearchInput() {
        // post defers the focus request and the keyboard until the view queue runs, after
        // setContentView has attached the layout.
        binding.searchField.post {
            binding.searchField.requestFocus()
            binding.searchField.showKeyboard(this)
        }
    }

    private fun initNetworkErrorAction() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                // The retry button disables itself so repeated taps start no extra searches;
                // showNetworkError enables it again.
                binding.secondErrorView.setActionOnClickListener {
                    binding.secondErrorView.isEnabled = false
                    performSearch()
                }
            }
            .let { compositeDisposable.add(it) }
    }

    private fun initClearAction() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { setupErrorAction() }
            .let { compositeDisposable.add(it) }
    }

    private fun setupErrorAction() {
        // onRetryUnknownError disables this panel and re-runs the search, in the same way as the
        // network retry.
        binding.thirdErrorView.setActionOnClickListener { onRetryUnknownError() }
    }

    private fun bindSearchInput(page: Int) {
        // The query text is read once, when the call is made. A blank field skips the request, and
        // the empty placeholder row is added on the main thread before the network call.
        Observable.just(binding.searchField.getTextOrEmpty())
            .filter { !it.isBlank() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { getResultAdapter()?.addEmptyTransaction() }
            .observeOn(Schedulers.io())
            .switchMap {
                // A failed page is shown as a snackbar by showErrorMessage and replaced with
                // SearchResponse.empty, so the scroll stream ends without reaching the error
                // callback.
                searchPresenter.searchTransactions(it, page)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { e: Throwable -> showErrorMessage(e); Observable.just(SearchResponse.empty) }
            }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ appendSearchResults(it.transactions) }, { showErrorMessage(it) })
            .let { compositeDisposable.add(it) }
    }

    /**
     * afterTextChangeEvents is subscribed only after CREATE, when binding.searchField exists.
     * debounce waits for one second without edits, so typing "card" quickly sends one query
     * instead of four.
     */
    private fun initSearchViewListeners() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxTextView.afterTextChangeEvents(binding.searchField) }
            .debounce(1, TimeUnit.SECONDS)
            .map { it.editable()?.toString() ?: "" }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Clearing the field shows the hint instead of leaving the old results on screen,
                // and no request is made.
                if (it == null || it.isBlank()) {
                    hideResultViews()
                    showSearchHint()
                }
            }
            .filter { !it.isBlank() }
            .doOnNext { hideSearchHint(); showLoading() }
            .observeOn(Schedulers.io())
            .switchMap {
                // switchMap drops the response of an older query when newer text arrives. Errors
                // are logged with the query, shown through handleSearchError and replaced with
                // SearchResponse.empty.
                searchPresenter.searchTransactions(it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { e: Throwable -> searchPresenter.logSearchFailure(e, it); handleSearchError(e); Observable.just(SearchResponse.empty) }
            }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                Logger.log(TAG, "Next in initSearch")
                // A fresh result set replaces the list, and the label is rebuilt from the current
                // filter.
                showSearchResults()
                updateResultLabel()
                updateAdapterTransactions(it.transactions)
                onResultCountChanged(it.transactions.size)
                // Resets the scroll listener and enables paging for the new query.
                setSearchLoading(true)
                // The query is taken from the response, not from the field, so it matches the
                // results on screen.
                searchPresenter.lastQuery = it.query
            }, {
                Logger.logError(TAG, "Error in initSearch", it)
                handleSearchError(it)
                searchPresenter.logSearchFailure(it, binding.searchField.getTextOrEmpty())
            }, {
                Logger.log(TAG, "Complete in initSearch")
            })
            .let { compositeDisposable.add(it) }
    }

    private fun initRefreshListener() {
        // Refresh events from the presenter run performSearch on the main thread with whatever
        // text the field holds at that moment.
        RxNavi.observe(this, Event.CREATE)
            .observeOn(Schedulers.io())
            .flatMap({ searchPresenter.observeRefreshEvents() })
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { performSearch() }
            .let { compositeDisposable.add(it) }
    }

    /**
     * Taps on clearIcon open the filter dialog. The icon is disabled until the dialog is
     * dismissed, so a second tap cannot open another dialog.
     */
    private fun initFilterObservable() {
        RxNavi.observe(this, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxView.clicks(binding.clearIcon) }
            .doOnNext { binding.clearIcon.isEnabled = false }
            .flatMap { showFilterDialog() }
            .doOnNext {
                // The filter is stored before the search runs, so the presenter's search and
                // updateResultLabel both see the new tag.
                searchPresenter.searchFilter = it.itemTag
                // Only the empty "all" tag shows the inactive icon.
                updateFilterIcon(it.itemTag != "")
            }
            .map { binding.searchField.getTextOrEmpty().normalize() }
            .filter { !it.isBlank() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showLoading() }
            .observeOn(Schedulers.io())
            .switchMap {
                // A blank field skips this search, but the new filter stays stored for the next
                // query. A dialog closed without a choice emits nothing, so no search runs.
                searchPresenter.searchTransactions(it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { e: Throwable -> searchPresenter.logSearchFailure(e, it); handleSearchError(e); Observable.just(SearchResponse.empty) }
            }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                Logger.log(TAG, "Next in initSearchFilter")
                showSearchResults()
                updateResultLabel()
                updateAdapterTransactions(it.transactions)
                onResultCountChanged(it.transactions.size)
                setSearchLoading(true)
                searchPresenter.lastQuery = it.query
            }, {
                Logger.logError(TAG, "Error in initSearchFilter", it)
                handleSearchError(it)
                searchPresenter.logSearchFailure(it, binding.searchField.getTextOrEmpty())
            }, {
                Logger.log(TAG, "Complete in initSearchFilter")
            })
            .let { compositeDisposable.add(it) }
    }

    private fun initFilterRefresh() {
        // The color scheme is set once per CREATE. Each pull gesture then re-runs the current
        // query.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { binding.swipeRefresh.setColorSchemeResources(R.color.accent); binding.swipeRefresh.refreshes() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { performSearch() }
            .let { compositeDisposable.add(it) }
    }

    /**
     * Shared by pull-to-refresh, both retry buttons and presenter refresh events; it always
     * replaces the list and does not touch the search hint.
     */
    fun performSearch() {
        val query = binding.searchField.getTextOrEmpty()
        Observable.just(query)
            .filter { !it.isBlank() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showLoading() }
            .observeOn(Schedulers.io())
            .switchMap {
                // Uses the query captured above rather than the stream value; both hold the same
                // text.
                searchPresenter.searchTransactions(query)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { e: Throwable -> searchPresenter.logSearchFailure(e, query); handleSearchError(e); Observable.just(SearchResponse.empty) }
            }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                Logger.log(TAG, "Next in initSearch")
                showSearchResults()
                updateResultLabel()
                updateAdapterTransactions(it.transactions)
                onResultCountChanged(it.transactions.size)
                setSearchLoading(true)
                searchPresenter.lastQuery = it.query
            }, {
                Logger.logError(TAG, "Error in initSearch", it)
                handleSearchError(it)
                searchPresenter.logSearchFailure(it, query)
            }, {
                Logger.log(TAG, "Complete in initSearch")
            })
            .let { compositeDisposable.add(it) }
    }

    protected fun showFilterDialog(): Observable<RadioItem> {
        // Each subscription opens a new dialog. The preselected entry comes from a second,
        // separately built list.
        return Observable.create { subscriber ->
            val header = getString(R.string.filter_dialog_title)
            val options = buildFilterItems()
            val selected = findSelectedFilter(buildFilterItems())

            val dialog = RadioDialog(this, header, options, selected,
                    { item ->
                        subscriber.onNext(item)
                        // Choosing an item emits it and completes. The second callback completes
                        // without emitting, so downstream nothing happens.
                        subscriber.onComplete()
                    },
                    { subscriber.onComplete() })
            // Re-enables the filter icon that the click stream disabled, whatever way the dialog
            // closes.
            dialog.setOnDismissListener { binding.clearIcon.isEnabled = true }
            // If the subscription is disposed, for example at DESTROY, the open dialog is
            // dismissed with it.
            subscriber.setCancellable { dialog.dismiss() }
            dialog.show()
        }
    }

    /**
     * The tags become searchPresenter.searchFilter. The empty "all" tag must stay first because
     * findSelectedFilter falls back to index 0.
     */
    private fun buildFilterItems(): ArrayList<RadioItem> {
        val items = ArrayList<RadioItem>()
        items.add(RadioItem(getString(R.string.search_filter_all), ""))
        items.add(RadioItem(getString(R.string.search_filter_pending), "pending-payment"))
        items.add(RadioItem(getString(R.string.search_filter_paid), "paid"))
        items.add(RadioItem(getString(R.string.search_filter_processed), "processed"))
        items.add(RadioItem(getString(R.string.search_filter_shipped), "shipped"))
        // The archived label carries the "failed" tag, which updateResultLabel shows under the
        // cancelled tab title.
        items.add(RadioItem(getString(R.string.search_filter_archived), "failed"))
        items.add(RadioItem(getString(R.string.search_filter_done), "done"))
        return items
    }

    // Falls back to the first option when the current filter matches none of them.
    private fun findSelectedFilter(radioItems: ArrayList<RadioItem>): RadioItem {
        // With searchFilter "paid" this returns the paid item; with "" or a tag not in the list it
        // returns the "all" item.
        return radioItems.firstOrNull { it.itemTag == searchPresenter.searchFilter } ?: radioItems[0]
    }

    protected fun updateAdapterTransactions(transactions: List<Transaction>) {
        // Replaces the whole list. Paged results go through appendSearchResults instead.
        getResultAdapter()?.replaceTransactions(transactions)
    }

    protected fun appendSearchResults(transactions: List<Transaction>) {
        val adapter = getResultAdapter()
        // The placeholder added by bindSearchInput is removed first, so the new rows follow the
        // previous ones directly.
        adapter?.removeEmptyTransactions()
        adapter?.addTransactions(transactions)
    }

    private fun onRetryUnknownError() {
        // Disabled until showUnknownError enables it again, so one tap starts one search.
        binding.thirdErrorView.isEnabled = false
        performSearch()
    }

    private fun handleSearchError(error: Throwable) {
        when (error) {
            is ResultEmptyError -> {
                // An empty result is not a failure: the empty panel is shown and paging is turned
                // off.
                showEmptyResults()
                setSearchLoading(false)
            }
            is NetworkError -> showNetworkError()
            is NoInternetError -> showNetworkError()
            else -> showUnknownError()
        }
    }

    protected fun showSearchHint() {
        // Only the header is shown; hideSearchHint is its counterpart.
        show(binding.headerLayout)
    }

    protected fun showUnknownError() {
        hideResultViews()
        show(binding.thirdErrorView)
        // Re-enables the retry action that onRetryUnknownError disabled.
        binding.thirdErrorView.isEnabled = true
    }

    protected fun showEmptyResults() {
        hideResultViews()
        // The description is set on every call, since errorView has no other text in this file.
        binding.errorView.setDescription(getString(R.string.search_result_empty))
        show(binding.errorView)
    }

    protected fun showLoading() {
        hideResultViews()
        // Must follow hideResultViews, whose stopRefreshing call turns the spinner off. The list
        // and its toolbar stay hidden, so only the spinner shows.
        binding.swipeRefresh.isRefreshing = true
        binding.swipeRefresh.isEnabled = true
        show(binding.resultsLayout)
        hide(binding.recyclerView)
        hide(binding.toolbarLayout)
    }

    /**
     * true shows the active drawable and false the inactive one.
     */
    protected fun updateFilterIcon(show: Boolean) {
        if (show)
            binding.clearIcon.setImageDrawable(ContextCompat.getDrawable(
                applicationContext, R.drawable.ic_filter_active))
        else
            binding.clearIcon.setImageDrawable(ContextCompat.getDrawable(
                applicationContext, R.drawable.ic_filter_inactive))
    }

    /**
     * For a status filter the label is the result label followed by the tab title, both uppercased
     * with Locale.ROOT so the text does not depend on the device language. With "paid" the text
     * ends with the uppercased paid title, and that same string is passed as tabText. Any other
     * tag, including "", sets plain text.
     */
    protected fun updateResultLabel() {
        when (searchPresenter.searchFilter) {
            "done" -> {
                val text = getString(R.string.search_result_label).uppercase(Locale.ROOT) +
                    getString(R.string.tab_title_done).uppercase(Locale.ROOT)
                setFilterTabLabel(text, getString(R.string.tab_title_done).uppercase(Locale.ROOT))
            }
            "failed" -> {
                val text = getString(R.string.search_result_label).uppercase(Locale.ROOT) +
                    getString(R.string.tab_title_cancelled).uppercase(Locale.ROOT)
                setFilterTabLabel(text, getString(R.string.tab_title_cancelled).uppercase(Locale.ROOT))
            }
            "paid" -> {
                val text = getString(R.string.search_result_label).uppercase(Locale.ROOT) +
                        getString(R.string.tab_title_paid).uppercase(Locale.ROOT)
                setFilterTabLabel(text, getString(R.string.tab_title_paid).uppercase(Locale.ROOT))
            }
            "pending-payment" -> {
                val text = getString(R.string.search_result_label).uppercase(Locale.ROOT) +
                        getString(R.string.tab_title_pending).uppercase(Locale.ROOT)
                setFilterTabLabel(text, getString(R.string.tab_title_pending).uppercase(Locale.ROOT))
            }
            "processed" -> {
                val text = getString(R.string.search_result_label).uppercase(Locale.ROOT) +
                        getString(R.string.tab_title_processed).uppercase(Locale.ROOT)
                setFilterTabLabel(text, getString(R.string.tab_title_processed).uppercase(Locale.ROOT))
            }
            "shipped" -> {
                val text = getString(R.string.search_result_label).uppercase(Locale.ROOT) +
                        getString(R.string.tab_title_shipped).uppercase(Locale.ROOT)
                setFilterTabLabel(text, getString(R.string.tab_title_shipped).uppercase(Locale.ROOT))
            }
            else -> binding.emptyText.text = getString(R.string.search_include_all)
        }
    }

    private fun setFilterTabLabel(text: String, tabText: String) {
        val spannable = searchPresenter.buildClickableText(
            text, tabText, object : ClickableSpan() {
            override fun onClick(view: View) {
                // Tapping the tab title clicks the filter icon, which the stream in
                // initFilterObservable receives and answers by opening the dialog.
                binding.clearIcon.performClick()
            }

            override fun updateDrawState(drawState: TextPaint) {
                // Removes the default underline and applies the link color.
                drawState.isUnderlineText = false
                drawState.color = ContextCompat.getColor(this@SearchActivity.applicationContext, R.color.link_text)
            }
        }
        )
        binding.emptyText.run {
            this.text = spannable
            // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    protected fun showNetworkError() {
        hideResultViews()
        show(binding.secondErrorView)
        // Re-enables the retry button that disabled itself when it was tapped.
        binding.secondErrorView.isEnabled = true
    }

    protected fun showSearchResults() {
        hideResultViews()
        // Pull-to-refresh is enabled only here and in showLoading, because hideResultViews turns
        // it off.
        binding.swipeRefresh.isEnabled = true
        show(binding.resultsLayout)
        show(binding.recyclerView)
        show(binding.toolbarLayout)
    }

    protected fun setSearchLoading(loading: Boolean) {
        // Resets the listener's paging state before switching loading on or off, so the next
        // scroll starts from the new query.
        endlessScrollListener.reset()
        endlessScrollListener.setLoadingEnabled(loading)
    }

    /**
     * Has no body; the three search subscribers call it with the new result count.
     */
    protected fun onResultCountChanged(size: Int) { }

    protected fun getResultAdapter(): TransactionAdapter? {
        // The nullable cast yields null when no adapter is set and throws if the adapter is of
        // another type.
        return binding.recyclerView.adapter as TransactionAdapter?
    }

    private fun scheduleTransactionOpen(transaction: Transaction) {
        // Opening is posted to the RecyclerView's handler with a 100 ms delay, so it runs later on
        // the main thread.
        binding.recyclerView.postDelayed({ openTransactionDetails(transaction) }, 100)
    }

    protected fun openTransactionDetails(transaction: Transaction) {
        val applicationContext = applicationContext
        // Launched with the application context, with a fixed source string.
        TransactionDetailsActivity.launch(applicationContext, transaction,
            source = "Dashboard search transaction")
    }

    /**
     * Handles errors while loading later pages; first-page errors go through handleSearchError.
     * The placeholder row is always removed first.
     */
    protected fun showErrorMessage(it: Throwable) {
        getResultAdapter()?.removeEmptyTransactions()
        when (it) {
            is ResultEmptyError -> {
                // No more results, so paging stops without a snackbar.
                endlessScrollListener.setLoadingEnabled(false)
            }

            is NetworkError -> {
                ViewUtils.showErrorSnackbar(
                    findViewById(android.R.id.content),
                    getString(R.string.error_network)
                )
                // Tells the scroll listener that this page failed.
                endlessScrollListener.onLoadFailed()
            }

            is NoInternetError -> {
                ViewUtils.showErrorSnackbar(
                    findViewById(android.R.id.content),
                    getString(R.string.error_no_internet)
                )
                endlessScrollListener.onLoadFailed()
            }

            else -> {
                ViewUtils.showErrorSnackbar(
                    findViewById(android.R.id.content),
                    getString(R.string.error_unknown)
                )
                endlessScrollListener.onLoadFailed()
            }

        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen instead of navigating to a parent activity.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Hides every result and error container and stops the refresh spinner; callers then show
     * exactly the one they need. The search hint is left as it is.
     */
    protected fun hideResultViews() {
        hide(binding.resultsLayout)
        hide(binding.errorView)
        hide(binding.secondErrorView)
        hide(binding.thirdErrorView)
        stopRefreshing()
    }

    protected fun hideSearchHint() {
        hide(binding.headerLayout)
    }

    protected fun stopRefreshing() {
        // Also disables the swipe gesture, so it stays off while an error or empty panel is shown.
        binding.swipeRefresh.isRefreshing = false
        binding.swipeRefresh.isEnabled = false
    }

    companion object {
        /**
         * Log tag shared by the three search subscribers.
         */
        private val TAG = SearchActivity::class.java.simpleName
    }
}
