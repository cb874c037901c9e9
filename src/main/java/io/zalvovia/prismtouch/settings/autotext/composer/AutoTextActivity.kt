/*
 * Shows the user's auto texts in a searchable list with swipe-to-refresh, retry buttons, add, edit
 * and delete. The init block sets up every behaviour as an RxNavi stream that starts at the CREATE
 * event and ends at DESTROY. The CREATE handlers read binding, which only inflateBinding assigns,
 * so bindInflation stays first in init. Loads, searches and deletes go through AutoTextInteractor
 * on the io scheduler and return on the main thread. Results then go to showAutoTexts, and
 * failures go to showLoadError or onDeleteFailed, which switch the screen between list, empty,
 * loading and error states through hideAllStates. Adding and editing open AutoTextEditActivity
 * with request code 4655, and a matching activity result clears the query and reloads.
 */
package io.zalvovia.prismtouch.settings.autotext.composer

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.trello.navi2.Event
import com.trello.navi2.model.ActivityResult
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SearchResultsBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.base.view.SellyBottomNavigationView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.gone
import io.zalvovia.prismtouch.base.view.hideKeyboard
import io.zalvovia.prismtouch.base.view.isDisplayed
import io.zalvovia.prismtouch.base.view.showKeyboard
import io.zalvovia.prismtouch.base.view.visible
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.settings.autotext.model.AutoText
import io.zalvovia.prismtouch.settings.autotext.view.AutoTextAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.Pair
import app.autotext.AutoTextInteractor
import app.ui.LoadingDialog
import app.ui.RevealAnimations
import app.ui.getTextOrEmpty
import app.util.Logger
import util.normalize

@AndroidEntryPoint
class AutoTextActivity : BaseActivity() {

    /**
     * Assigned only in inflateBinding during CREATE. Any read before that, including
     * bottomNavigationView, throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: SearchResultsBinding

    /**
     * Stays null until the first confirmed delete, then is reused for every later delete.
     */
    private var progressDialog: LoadingDialog? = null

    /**
     * Injected by Hilt. Every load, search, delete and tracking call goes through it.
     */
    @Inject
    lateinit var autoTextPresenter: AutoTextInteractor

    /**
     * The Bundle from the CREATE event is not read. It exists only so this works as a flatMap
     * mapper from that event to the FAB click stream.
     */
    private fun addButtonClicks(it: Bundle): Observable<Unit> {
        return binding.fab.clicks()
    }

    /**
     * Passed to AutoTextAdapter as the item-edit callback.
     */
    private fun editAutoText(autoText: AutoText): Unit = startEditActivity(autoText)

    /**
     * Passed to AutoTextAdapter as the item-delete callback, which starts the two-dialog delete
     * flow.
     */
    private fun confirmDelete(autoText: AutoText): Unit = confirmAndDeleteAutoText(autoText)

    override val bottomNavigationView: SellyBottomNavigationView
        get() = binding.bottomNavigation

    // <editor-fold desc="Bind the initial layout values">
    private fun inflateBinding(bundle: Bundle?) {
        // Inflate the layout
        ViewUtils.createThemedInflater(this)?.let {
            // If createThemedInflater returns null, nothing is inflated and binding stays
            // unassigned.
            binding = SearchResultsBinding.inflate(it)

            setContentView(binding.root)
        }
    }

    private fun bindInflation() {
        // Subscribed from the constructor, before any lifecycle event. It receives the CREATE
        // bundle, and takeUntil ends it on DESTROY.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                inflateBinding(it)
            }
    }

    /**
     * Order matters only for the first call. The remaining calls each subscribe to their own
     * lifecycle stream and touch views only when those streams emit.
     */
    init {
        bindInflation()
        bindRetryClicks()
        bindUndoLifecycle()
        bindRefresh()
        initAutoTextsContainer()
        bindSearchFlow()
        initAutoTexts()
        bindDeleteFlow()
        bindEditResult()
        bindSearchButton()
        initBottomNavigation(3)
    }

    private fun bindRetryClicks() {

        // Disabling the error view blocks repeated taps from starting parallel reloads.
        // showNetworkError re-enables it when the next failure shows it again.
        fun onRetryClicked(it: View) {
            binding.errorView.isEnabled = false
            showLoading()

            reloadAutoTexts()
        }

        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {

                // Bind the retry button click events
                binding.errorView.setActionOnClickListener(::onRetryClicked)
            }
    }

    private fun bindUndoLifecycle() {

        // Same pattern as the retry handler, but for errorOverlay, which showUnknownError
        // re-enables.
        fun onUndoClicked(it: View) {
            binding.errorOverlay.isEnabled = false
            showLoading()

            reloadAutoTexts()
        }

        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {

                // Bind the retry button click events
                binding.errorOverlay.setActionOnClickListener(::onUndoClicked)
            }
    }
    // </editor-fold desc="Bind the initial layout values">

    private fun bindRefresh() {

        // setColorSchemeResources returns Unit, so the let only sequences the colour setup before
        // returning the pull-to-refresh stream.
        fun refreshSignal(it: Bundle): Observable<Unit> {
            return binding.swipeRefresh.setColorSchemeResources(R.color.colorOrangePrimary).let {
                binding.swipeRefresh.refreshes()
            }
        }

        // Clearing the text also fires the search flow's text-change stream, so an empty-query
        // search runs alongside this reload.
        fun clearQueryAndReload(it: Any?) {
            binding.searchInput.setText("")

            reloadAutoTexts()
        }

        // The refresh gestures are reached by flatMapping from the CREATE event, which keeps them
        // bound for the lifetime of this activity.
        RxNavi.observe(naviComponent,
            Event.CREATE).observeOn(AndroidSchedulers.mainThread())
            .flatMap(::refreshSignal)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(::clearQueryAndReload)
    }

    private fun initAutoTextsContainer() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {

                fun initRecyclerView(it: Bundle?) {
                    val layoutManager =
                        LinearLayoutManager(
                            this
                        )
                    // A LinearLayoutManager with default arguments lays the auto texts out as a
                    // vertical list.
                    binding.recyclerView.layoutManager = layoutManager

                    // Initialize the adapter
                    binding.recyclerView.adapter =
                        AutoTextAdapter(
                            {
                                // The lambda's it is the tapped AutoText, not the CREATE bundle
                                // from the outer scope.
                                editAutoText(
                                    it
                                )
                            },
                            {
                                confirmDelete(
                                    it
                                )
                            }
                        )
                }

                initRecyclerView(it)
            }
    }

    private fun bindSearchFlow() {

        // skipInitialValue drops the event emitted on subscription, so only real edits start a
        // search.
        fun searchQueryChanges(it: Bundle) = binding.searchInput.afterTextChangeEvents().skipInitialValue()

        // Returns a flag and a list. On error it shows the load error on the main thread and emits
        // (false, empty list), so the stream stays alive. The later filter on first drops that
        // pair. Example: a query fails with NetworkError while the list has items, so a snackbar
        // appears and the current list stays as it was.
        fun searchAutoTexts(filterText: String): Observable<Pair<Boolean, MutableList<AutoText>>> {
            return autoTextPresenter.searchAutoTexts(filterText)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext { t: Throwable ->

                    showLoadError(t)

                    Observable.just(
                        Pair(false, ArrayList<AutoText>())
                    )
                }
        }

        // concatMap runs one search at a time in typing order, so a slow earlier query cannot
        // overwrite a later one. Pairs whose flag is false, from the interactor or the error
        // fallback, never reach showAutoTexts.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(::searchQueryChanges)
            .map { it.editable.toString().normalize() }
            .observeOn(Schedulers.io())
            .concatMap(::searchAutoTexts)
            .filter { it.first }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {

                Logger.debug(TAG,
                    "Success in initSearchFilterAutoText"
                )

                showAutoTexts(it.second)
            }
    }

    private fun initAutoTexts() {

        // On failure it calls showLoadError and emits an empty list, so the CREATE stream is not
        // terminated.
        fun loadAutoTexts(it: Bundle): Observable<MutableList<AutoText>> {
            return autoTextPresenter.loadAutoTexts()
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext { t: Throwable ->

                    showLoadError(t)

                    Observable.just(ArrayList<AutoText>())
                }
        }

        // showLoading runs on the main thread before the switch to io. Empty lists, whether a real
        // empty result or the error fallback, are filtered out and never reach showAutoTexts.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showLoading() }
            .observeOn(Schedulers.io())
            .flatMap(::loadAutoTexts)
            .filter { it.isNotEmpty() }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                Logger.debug(TAG,
                    "Success in initAutoTexts"
                )
                showAutoTexts(it)
            },
                {
                    // Reached only by errors not absorbed by onErrorResumeNext in loadAutoTexts.
                    Logger.error(TAG,
                        "Error in initAutoTexts", it
                    )
                    showLoadError(it)
                }
            )
    }

    private fun bindDeleteFlow() {

        // Added once per CREATE. The extended FAB shrinks while the list moves and extends again
        // once scrolling settles to idle.
        fun addFabScrollListener(it: Bundle?) =
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.fab.extend()
                } else {
                    binding.fab.shrink()
                }
            }
        })

        // The edit screen receives an AutoText built from empty strings and null, in place of an
        // existing item.
        fun openNewAutoText(it: Any?) {
            startEditActivity(
                AutoText("", "", "", null)
            )
        }

        // The scroll listener is attached as a side effect before switching to FAB clicks. Each
        // click opens one new edit screen.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::addFabScrollListener)
            .flatMap(::addButtonClicks)
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                openNewAutoText(it)
            }
    }

    /**
     * A chain of two dialogs gates the delete. First, a blank string from the options dialog ends
     * it. Second, a false answer to the confirmation dialog ends it. Only then are the progress
     * dialog and the server delete run.
     */
    private fun confirmAndDeleteAutoText(autoText: AutoText) {

        fun isNotBlankQuery(s1: String) = s1.isNotBlank()

        fun showDeleteConfirmation(s1: String) =
            ViewUtils.createConfirmationDialog(
                this,
                getString(R.string.delete_auto_text_title),
                getString(R.string.delete_auto_text_message)
            )

        // Only logs a cancel. The filter that follows is what actually stops the chain on false.
        fun deleteIfConfirmed(autoText: AutoText, b1: Boolean) {
            if (!b1) {
                Logger.debug(TAG,
                    "Delete cancelled"
                )
            }
        }

        // Runs on the main thread, before observeOn switches the delete to io.
        fun onDeleteProgress(b1: Boolean) = showProgressDialog()

        // b1 is always true here because of the preceding filter. Errors are reported through
        // onDeleteFailed on the main thread.
        fun deleteAutoText(autoText: AutoText, b1: Boolean): Observable<AutoText> {
            return autoTextPresenter.deleteAutoText(autoText)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext { t: Throwable ->

                    onDeleteFailed(t,
                        autoText
                    )

                    // This fallback goes through isNotEmptyAutoText before any removal, so a
                    // failed delete is not treated as a success.
                    Observable.just(AutoText.empty)
                }
        }

        fun isNotEmptyAutoText(it: AutoText) = it.isNotEmpty()

        // Opened with a null title and a single option string. Its emitted string decides whether
        // the flow continues.
        ViewUtils.createOptionsDialog(this,
                        null,
                        listOf(
                            getString(
                                R.string.enter_auto_text_pin_to_delete
                            )
                        ))
            .filter(::isNotBlankQuery)
            .flatMap(::showDeleteConfirmation)
            .doOnNext { deleteIfConfirmed(autoText, it) }
            .filter { it }
            .doOnNext(::onDeleteProgress)
            .observeOn(Schedulers.io())
            .flatMap { deleteAutoText(autoText, it) }
            .filter(::isNotEmptyAutoText)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                // Removes the AutoText the dialog was opened for, not the value emitted by the
                // interactor.
                removeAutoTextFromList(autoText)
            }, {
                // Covers errors that escape the chain, such as those from the dialogs themselves.
                onDeleteFailed(it, autoText)
            })
    }

    private fun bindEditResult() {

        // Matches only the request code used in startEditActivity. The result code is not checked,
        // so any return from that screen reloads.
        fun isEditResultOk(result: ActivityResult): Boolean =
            result.requestCode() == 4655

        // Clearing the query first puts the reloaded list in its unfiltered context.
        fun onEditResult(result: ActivityResult) {
            binding.searchInput.setText("")

            reloadAutoTexts()
        }

        RxNavi.observe(naviComponent, Event.ACTIVITY_RESULT)
            .observeOn(AndroidSchedulers.mainThread())
            .filter(::isEditResultOk)
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(::onEditResult) {

                Logger.error(TAG,
                    "Error in edit result", it
                )
            }
    }

    private fun bindSearchButton() {

        fun searchButtonClicks(it: Bundle) = binding.searchButton.clicks()

        // The click value is ignored. Every click simply opens the search toolbar.
        fun onSearchButtonClicked(it: Any?) = openSearch()

        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(::searchButtonClicks)
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(::onSearchButtonClicked) {
                Logger.error(TAG,
                    "Error in initSearchToolbar", it
                )
            }
    }

    // <editor-fold desc="Navigate between toolbars">
    private fun openSearch() {
        // Making the secondary toolbar the action bar with an up arrow routes its home press to
        // onOptionsItemSelected, which closes search.
        binding.secondaryToolbar.let {
            it.visible()
            setSupportActionBar(it)

            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        binding.searchInput.let {
            it.requestFocus()
            it.showKeyboard(this)
        }

        binding.secondaryToolbar.let { searchToolbar ->
            binding.searchButton.let { searchButton ->
                RevealAnimations.hideTo(
                    searchToolbar,
                    searchButton
                )
            }
        }
    }

    /**
     * Hides the keyboard before the toolbar animation. The final setText("") then fires the search
     * flow with an empty query.
     */
    private fun closeSearch() {
        binding.searchInput.let {
            it.hideKeyboard(this)
        }

        binding.secondaryToolbar.let { searchToolbar ->
            binding.searchButton.let { searchButton ->
                RevealAnimations.revealFrom(
                    searchToolbar,
                    searchButton
                )
            }
        }

        binding.searchInput.setText("")
    }
    // </editor-fold desc="Navigate between toolbars">

    // <editor-fold desc="Update the UI according to the network state">
    private fun getAdapter() = binding.recyclerView.adapter as AutoTextAdapter?

    private fun hideAllStates() {
        // Every show-state method starts here, so exactly the views it then makes visible are
        // shown. This also stops any refresh spinner.
        binding.recyclerView.gone()
        binding.noResultsView.gone()
        binding.errorView.gone()
        binding.errorOverlay.gone()
        binding.loadingView.gone()
        binding.fab.gone()
        stopRefreshing()
    }

    /**
     * The FAB is visible only in the list and empty states, never in the loading or error states.
     */
    private fun showListState() {
        hideAllStates()
        binding.recyclerView.visible()
        binding.fab.visible()
    }

    private fun showLoading() {
        hideAllStates()
        binding.loadingView.visible()
    }

    private fun showEmptyState() {
        hideAllStates()
        binding.noResultsView.visible()
        binding.fab.visible()
    }

    private fun showNetworkError() {
        hideAllStates()
        binding.errorView.visible()
        // Re-enables the retry button that onRetryClicked disabled.
        binding.errorView.isEnabled = true
    }

    private fun stopRefreshing() {
        binding.swipeRefresh.isRefreshing = false
    }

    private fun showUnknownError() {
        hideAllStates()
        binding.errorOverlay.visible()
        binding.errorOverlay.isEnabled = true
    }
    // </editor-fold desc="Update the UI according to the network state">

    private fun updateSearchResultLabel(tasks: List<AutoText>) {
        // The count label shows only while search is open, the query is not blank and there are
        // results. Example: query "ab" with 3 matches shows "3". Closing search, or passing an
        // empty list as showLoadError does, hides it.
        if (!isSearchToolbarVisible()
            || binding.searchInput.getTextOrEmpty().isBlank() || tasks.isEmpty()) {
            binding.resultLabelText.gone()
            return
        }

        binding.resultLabelText.visible()
        binding.resultCountText.setText("${tasks.size}")
    }

    private fun showSnackbar(message: String) {
        // Anchored to the window's content root, so it works whichever state view is visible.
        ViewUtils.showErrorSnackbar(findViewById<View>(android.R.id.content), message)
    }

    private fun isSearchToolbarVisible() = binding.secondaryToolbar.isDisplayed()

    /**
     * Tracks the success and closes the progress dialog before touching the adapter.
     */
    private fun removeAutoTextFromList(autoText: AutoText) {
        autoTextPresenter.trackDeleteSucceeded(autoText)

        // Dismiss the progression dialog
        dismissProgressDialog()

        // With no adapter there is no list to update, and deleteAutoTextLocally is not called.
        getAdapter()?.let {

            // Remove the auto text from the list
            it.removeAutoText(
                autoText
            )

            // Check if there are no auto texts left
            if (it.isListEmpty()) {
                // If the deleted item was the last one, the screen switches to the empty state
                // with the no-auto-texts message.
                binding.noResultsView.setDescription(getString(R.string.error_no_auto_texts))
                showEmptyState()
            }

            autoTextPresenter.deleteAutoTextLocally(autoText)
        }
    }

    /**
     * Chooses the message by error type: NetworkError and NoInternetError get specific texts, and
     * anything else gets the generic delete error.
     */
    private fun onDeleteFailed(throwable: Throwable, autoText: AutoText) {
        Logger.error(TAG,
            "Error in deleting auto text", throwable
        )

        autoTextPresenter.trackDeleteFailed(throwable, autoText)

        dismissProgressDialog()

        when(throwable) {
            is NetworkError -> showToast(getString(R.string.error_network))
            is NoInternetError -> showToast(getString(R.string.error_no_internet))

            else -> showToast(getString(R.string.error_delete_auto_text))
        }
    }

    /**
     * Despite the name, it shows a message dialog. Subscribing is what displays it, and DESTROY
     * ends the subscription.
     */
    private fun showToast(message: String) {
        ViewUtils.createMessageDialog(this, message
        ).takeUntil(RxNavi.observe(naviComponent, Event.DESTROY)).subscribe()
    }

    private fun startEditActivity(autoText: AutoText) {

        val intent = Intent(this, AutoTextEditActivity::class.java)

        // The edit screen reads the item from "extra.auto.text". "Event source" is passed along
        // with it.
        intent.putExtra("extra.auto.text", autoText)
        intent.putExtra("Event source", "Auto text settings")

        // 4655 must match the value checked in isEditResultOk, or edits will not trigger a reload.
        startActivityForResult(intent, 4655)
        overridePendingTransition(R.anim.slide_up, R.anim.slide_up_out)
    }

    private fun showProgressDialog() {
        // Created on first use with the processing text, then reused.
        if (progressDialog == null) {
            progressDialog = LoadingDialog(this, getString(R.string.processing), false)
        }

        progressDialog?.show()
    }

    /**
     * Does nothing if no delete has created the dialog yet.
     */
    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    // <editor-fold desc="Show handled errors">
    private fun showLoadError(throwable: Throwable) {

        // Stop refreshing the swipe refresh the layout
        stopRefreshing()

        // Hide the search result count
        updateSearchResultLabel(ArrayList())

        // For network and no-internet errors, an empty list or a missing adapter gets the full
        // error view, while a populated list stays and a snackbar is shown. Example: refresh with
        // 5 items fails with NoInternetError, so the 5 items remain and the snackbar reads
        // error_no_internet. ResultEmptyError clears the adapter and shows the empty state.
        when(throwable) {
            is NetworkError -> {
                // Clear and display an error
                getAdapter()?.let {
                    if (it.isListEmpty()) {
                        showNetworkError()
                    }
                    else {
                        showSnackbar(getString(R.string.error_network))
                    }
                } ?: showNetworkError()
            }

            is NoInternetError -> {
                // Clear and display an error
                getAdapter()?.let {
                    if (it.isListEmpty()) {
                        showNetworkError()
                    }
                    else {
                        showSnackbar(getString(R.string.error_no_internet))
                    }
                } ?: showNetworkError()
            }

            is ResultEmptyError -> {
                binding.noResultsView.setDescription(getString(R.string.error_no_auto_texts))
                getAdapter()?.clear()
                showEmptyState()
            }

            else -> {
                // Clear and display an error
                getAdapter()?.let {
                    if (it.isListEmpty()) {
                        showUnknownError()
                    }
                    else {
                        showSnackbar(getString(R.string.error_unknown))
                    }
                } ?: showUnknownError()
            }
        }
    }
    // </editor-fold desc="Show handled errors">

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Home closes search when the secondary toolbar is displayed, and finishes the activity
        // otherwise. Both cases consume the event.
        return when (item.itemId) {
            android.R.id.home -> {
                if (isSearchToolbarVisible()) {
                    closeSearch()
                    true
                } else {
                    finish()
                    true
                }
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    // <editor-fold desc="Handle auto text list display">
    private fun reloadAutoTexts() {
        // Used by retry, refresh and the edit result. Unlike initAutoTexts there is no empty
        // filter, so an empty result reaches showAutoTexts and shows the empty state.
        autoTextPresenter.loadAutoTexts()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                Logger.debug(TAG,
                    "Success in retryLoadAutoTexts"
                )
                showAutoTexts(it)
            },
                {
                    Logger.debug(TAG,
                        "Error in retryLoadAutoTexts"
                    )
                    showLoadError(it)
                }
            )
    }

    /**
     * Example: 0 items shows noResultsView with auto_texts_not_found, while 4 items shows the list
     * state and passes all 4 to the adapter.
     */
    private fun showAutoTexts(autoTexts: MutableList<AutoText>) {
        // Stop refreshing the swipe refresh the layout
        stopRefreshing()

        // Update the search result count
        updateSearchResultLabel(autoTexts)

        // Check if auto texts list is empty
        when(autoTexts.isEmpty()) {
            true -> {
                binding.noResultsView.setDescription(getString(R.string.auto_texts_not_found))
                showEmptyState()
            }

            else -> {
                // The list state is shown before the adapter is updated. A null adapter leaves the
                // list view visible but unchanged.
                showListState()
                getAdapter()?.setAutoTexts(autoTexts)
            }
        }
    }
    // </editor-fold desc="Handle auto text list display">

    companion object {
        /**
         * Log tag shared by every Logger call in this activity.
         */
        val TAG: String = AutoTextActivity::class.java.simpleName
    }
}
