/*
 * Shows a paged, searchable list of products and lets store owners select several of them for
 * deletion through a contextual action mode. All setup runs through RxNavi streams registered in
 * the init block: each waits for the create event, binds to a view or presenter source, and stops
 * at destroy. Initial load, retry buttons, swipe-refresh and presenter refresh events all lead to
 * fetchProductList, which loads page 0 and hands the result to showProductList or showError.
 * Scrolling then appends further pages through the endless scroll listener. The selection set
 * lives in the presenter, and the adapter highlights and action-mode title are redrawn from it
 * after every change through refreshSelectionUi.
 */
package io.zalvovia.prismtouch.products.list.composer

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FabListBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.hideKeyboard
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.base.view.showKeyboard
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.products.details.composer.ProductDetailsActivity
import io.zalvovia.prismtouch.products.list.adapter.ProductAdapter
import io.zalvovia.prismtouch.products.list.model.Product
import io.zalvovia.prismtouch.products.list.presenter.ProductListPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.ui.EndlessScrollListener
import app.ui.LoadingDialog
import app.ui.RevealAnimations
import app.ui.getTextOrEmpty
import app.util.ImageHelper
import app.util.Logger
import app.util.ResourceUtils
import util.StatusBarUtils
import app.util.isEmptyList
import util.normalize

@AndroidEntryPoint
class ProductListActivity : BaseActivity() {

    /**
     * Supplies the data streams and the owner check, and holds selectedProducts, the selection set
     * that every selection method here changes.
     */
    @Inject
    lateinit var productListPresenter: ProductListPresenter
    /**
     * Assigned inside initUi's create handler, and only when createThemedInflater returns an
     * inflater; every other method reads it, so none may run before that handler.
     */
    private lateinit var binding: FabListBinding

    private var optionsMenu: Menu? = null

    companion object {
        /**
         * Tag passed to every Logger call in this class.
         */
        private val TAG = ProductListActivity::class.java.simpleName
    }
    /**
     * Built on the first deletion and reused after that; startMultipleProductDeletion shows it,
     * and both the success path and onDeleteError dismiss it.
     */
    private val progressDialog by lazy {
        LoadingDialog(this, getString(R.string.deleting_products), false)
    }

    /**
     * One callback instance, reused each time the selection mode is started.
     */
    private val actionModeCallback by lazy {
        ActionModeCallback()
    }

    /**
     * Set when the contextual mode starts and cleared in onDestroyActionMode;
     * toggleProductSelection uses it to choose between opening details and toggling selection.
     */
    private var actionMode: ActionMode? = null

    private inner class ActionModeCallback : ActionMode.Callback {
        /**
         * Inflates the delete and select-all actions; returning true lets the mode start.
         */
        override fun onCreateActionMode(actionMode: ActionMode, menu: Menu): Boolean {
            actionMode.menuInflater?.inflate(R.menu.menu_delete, menu)
            optionsMenu = menu
            return true
        }

        /**
         * Runs however the mode ends (back, the done button or finish()), so the selection and
         * colour reset happen here; nulling actionMode lets the next long click start a fresh
         * mode.
         */
        override fun onDestroyActionMode(actionMode: ActionMode?) {
            this@ProductListActivity.actionMode = null
            productListPresenter.selectedProducts.clear()
            applyDefaultColors()
            refreshSelectionUi()
        }

        /**
         * Returning false tells the framework the menu was not changed on prepare.
         */
        override fun onPrepareActionMode(actionMode: ActionMode?, menu: Menu?): Boolean = false


        /**
         * Returns true for every item, so the click counts as handled even for ids not matched
         * above.
         */
        override fun onActionItemClicked(actionMode: ActionMode?, menuItem: MenuItem?): Boolean {

            when (menuItem?.itemId) {
                R.id.action_delete -> {
                    showDeleteConfirmation()
                }
                R.id.action_select_all -> {
                    toggleSelectAllItems()
                }
            }
            return true
        }

    }

    /**
     * First read in setupProductList after the recycler gets its LinearLayoutManager, so it
     * captures that manager; each page value it computes goes to loadMoreProducts.
     */
    private val endlessScrollListener by lazy {
        EndlessScrollListener(binding.recyclerView.layoutManager, 1) { page -> loadMoreProducts(page) }
    }

    // The lifecycle streams are registered at construction so that the create event is observed.
    init {
        // Registered first among the create streams; the others read binding, which this one
        // assigns.
        initUi()
        initContainer()
        initAction()
        initNoProducts()
        initRetry()
        initSwipeRefresh()
        initRefreshStream()
        initSearch()
        initSearchToolbar()
        initSearchBar()
        // Listens for pause rather than create.
        initOnPause()
    }

    /**
     * Up/home closes the search toolbar when it is showing and finishes the screen otherwise.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            if (binding.appBar.toolbarSearch.isVisible()) {
                setupDefaultToolbar()
            } else {
                finish()
            }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }


    /**
     * Inflates the layout with a themed inflater, sets it as content, then installs the product
     * toolbar as the action bar.
     */
    private fun initUi() {
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    ViewUtils.createThemedInflater(this)?.let { layoutInflater ->
                        binding = FabListBinding.inflate(layoutInflater)
                        setContentView(binding.root)
                    }
                    setupToolbar()
                }
    }

    /**
     * The create event carries the saved-state bundle, which is forwarded to setupProductList.
     */
    private fun initContainer() {
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { setupProductList(it) }
    }

    /**
     * Configures the floating button: for non-owners it is hidden and the filter stops the stream;
     * for owners its clicks open an empty details screen to create a product.
     */
    private fun initSearch() {

        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { if (!productListPresenter.isStoreOwner()) binding.fab.hide() }
                .filter { productListPresenter.isStoreOwner() }
                .flatMap { RxView.clicks(binding.fab) }
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { startProductCreation() }
    }

    /**
     * A search-button click shows the search toolbar and makes it the action bar, so up/home then
     * reaches the close branch in onOptionsItemSelected. It also focuses the box and opens the
     * keyboard.
     */
    private fun initSearchToolbar() {
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { RxView.clicks(binding.appBar.searchButton) }
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({
                    binding.appBar.toolbarSearch.show()

                    with(binding.appBar.toolbarSearch) {
                        setSupportActionBar(this)
                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    }

                    binding.appBar.searchBox.requestFocus()
                    binding.appBar.searchBox.showKeyboard(this)
                    RevealAnimations.hideTo(binding.appBar.toolbarSearch, binding.appBar.searchButton)

                },
                        { throwable -> Logger.error(TAG, "Error in initSearchToolbar", throwable) })
    }

    /**
     * Each edit after subscription (skipInitialValue drops the current text) is normalized and
     * handled on the io scheduler. Blank text reloads page 0, and other text runs a remote search.
     * concatMap runs these one at a time, in the order they were typed. Both helpers show an error
     * and replace it with an empty list, which the filter then drops. After a failed request, only
     * showError changes the screen and the stream keeps running.
     */
    private fun initSearchBar() {
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { RxTextView.afterTextChangeEvents(binding.appBar.searchBox).skipInitialValue() }
                .map { it.editable().toString().normalize() }
                .observeOn(Schedulers.io())
                .concatMap { if (it.isBlank()) loadProductsFromServer() else searchProductsRemote(it) }
                .filter { it.isNotEmpty() }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({ queryList ->
                    showProductList(queryList)
                    Logger.info(TAG, "Success in initSearchProduct")
                },
                        { throwable ->
                            showError(throwable)
                            Logger.error(TAG, "Error in initSearchProduct", throwable)
                        })
    }

    /**
     * First load on create: shows the spinner, then calls reloadProducts(true). This is the only
     * call passing true, which lets fetchProductList honour the open-search launch action.
     */
    private fun initAction() {
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { showLoading() }
                .observeOn(Schedulers.io())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { reloadProducts(true) }
    }

    /**
     * Reloads when the action button on appBar2 is pressed; showError shows that view for
     * unrecognised errors when the list is empty.
     */
    private fun initNoProducts() {
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { createUnknownErrorActionStream() }
                .doOnNext { showLoading() }
                .observeOn(Schedulers.io())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { reloadProducts() }
    }

    /**
     * Retry from the errorView action button, which showError shows for network and no-internet
     * errors when the list is empty.
     */
    private fun initRetry() {
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { createErrorActionStream() }
                .doOnNext { showLoading() }
                .observeOn(Schedulers.io())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { reloadProducts() }
    }

    /**
     * Pull-to-refresh reloads without showLoading, so the list stays visible under the refresh
     * indicator; showProductList and showError turn the indicator off.
     */
    private fun initSwipeRefresh() {
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { binding.swipeRefresh.refreshes() }
                .observeOn(Schedulers.io())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { reloadProducts() }
    }

    /**
     * Reloads with the full loading state each time the presenter signals a refresh.
     */
    private fun initRefreshStream() {
        RxNavi.observe(naviComponent, Event.CREATE)
                .flatMap { productListPresenter.observeRefreshEvents() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { showLoading() }
                .observeOn(Schedulers.io())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { reloadProducts() }
    }

    /**
     * Clears search-box focus on every pause.
     */
    private fun initOnPause() {
        RxNavi.observe(naviComponent, Event.PAUSE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe(
                        { binding.appBar.searchBox.clearFocus() },
                        { throwable -> Logger.error(TAG, "Error in initOnPause", throwable) }
                )
    }

    /**
     * With 3 products selected, the title becomes number_selected formatted with 3; an empty set
     * leaves the title alone, since the mode is being finished then.
     */
    private fun updateActionModeTitle() {
        if (!productListPresenter.selectedProducts.isNullOrEmpty()) {
            actionMode?.title = getString(R.string.number_selected, productListPresenter.selectedProducts.size)
        }
    }

    /**
     * The product is null when no adapter item is found; it is passed under the key extra.product.
     */
    private fun startProductDetails(pos: Int) {
        val product: Product? = productAdapter?.getItem(pos)

        val intent = Intent(this, ProductDetailsActivity::class.java)
        intent.putExtra("extra.product", product)
        startActivity(intent)
    }

    /**
     * Starts details with no product extra, for creating a new product.
     */
    private fun startProductCreation() {
        startActivity(Intent(this, ProductDetailsActivity::class.java))
    }

    /**
     * A short click opens details outside selection mode; inside it, the click toggles the
     * product's membership and ends the mode when the last one is removed. Does nothing when the
     * adapter yields no item.
     */
    private fun toggleProductSelection(pos: Int) {
        productAdapter?.getItem(pos)?.let { product ->
            if (actionMode == null) {
                startProductDetails(pos)
            } else {
                if (productListPresenter.selectedProducts.contains(product)) {
                    productListPresenter.selectedProducts.remove(product)
                    if (productListPresenter.selectedProducts.isEmpty()) {
                        finishActionMode()
                    }
                } else {
                    productListPresenter.selectedProducts.add(product)
                }
                refreshSelectionUi()
            }
        }
    }

    /**
     * A long click starts the mode if needed, then toggles the item. Returns true only when it
     * deselects, and false when it selects or finds no item. Example: the first long click on item
     * A starts the mode, adds A and returns false.
     */
    private fun startSelectionOnLongClick(pos: Int): Boolean {
        productAdapter?.getItem(pos)?.let { product ->
            startActionModeIfNeeded()
            return if (productListPresenter.selectedProducts.contains(product)) {
                productListPresenter.selectedProducts.remove(product)
                if (productListPresenter.selectedProducts.isEmpty()) {
                    finishActionMode()
                }
                refreshSelectionUi()
                true
            } else {
                productListPresenter.selectedProducts.add(product)
                refreshSelectionUi()
                return false
            }

        }
        return false
    }

    /**
     * Single redraw point: pushes the current selection to the adapter and refreshes the title.
     */
    private fun refreshSelectionUi() {
        productAdapter?.setSelectedItems(productListPresenter.selectedProducts)
        updateActionModeTitle()
    }

    /**
     * Colours switch only when a new mode actually starts, not on later long clicks.
     */
    private fun startActionModeIfNeeded() {
        if (actionMode == null) {
            actionMode = startActionMode(actionModeCallback)
            applySelectionColors()
        }
    }

    /**
     * finish() leads to onDestroyActionMode, which repeats this reset; doing it here as well
     * resets state even when actionMode is already null.
     */
    private fun finishActionMode() {
        actionMode?.finish()
        productListPresenter.selectedProducts.clear()
        applyDefaultColors()
        refreshSelectionUi()
    }

    /**
     * Applies action-mode colours to the status bar and both toolbar views, with getColorOrZero
     * resolving the colour.
     */
    private fun applySelectionColors() {
        StatusBarUtils.setStatusBarColor(this, R.color.actionModeStatusBarColor)
        binding.appBar.toolbarProductList.setBackgroundColor(ResourceUtils.getColorOrZero(this, R.color.actionModeToolbarColor))
        binding.appBar.toolbarBackground.setBackgroundColor(ResourceUtils.getColorOrZero(this, R.color.actionModeToolbarColor))
    }

    /**
     * Restores the primary colours used outside selection mode.
     */
    private fun applyDefaultColors() {
        StatusBarUtils.setStatusBarColor(this, R.color.primaryDarkColor)
        binding.appBar.toolbarProductList.setBackgroundColor(ResourceUtils.getColorOrZero(this, R.color.primaryColor))
        binding.appBar.toolbarBackground.setBackgroundColor(ResourceUtils.getColorOrZero(this, R.color.primaryColor))
    }

    /**
     * If every item is already selected (say 5 of 5), this clears the set and ends the mode.
     * Otherwise it rebuilds the set from all adapter items, so 2 of 5 becomes 5 of 5. The check
     * compares sizes only.
     */
    private fun toggleSelectAllItems() {
        val items = productAdapter?.getItems()
        if (items != null && productListPresenter.selectedProducts.size == items.size) {
            productListPresenter.selectedProducts.clear()
            finishActionMode()
        } else {
            productListPresenter.selectedProducts.clear()
            productAdapter?.getItems()?.forEach { product ->
                productListPresenter.selectedProducts.add(product)
            }
        }
        refreshSelectionUi()
    }

    /**
     * The message embeds the count, so 4 selected formats delete_confirmation with 4. The dialog
     * emits a Boolean: false logs a cancel, and only true goes on to deletion.
     */
    private fun showDeleteConfirmation() {
        val title = getString(R.string.delete_products_title)
        val message = getString(R.string.delete_confirmation, productListPresenter.selectedProducts.size)
        val yes = getString(R.string.delete_products_yes)
        val no = getString(R.string.no)
        ViewUtils.createCustomConfirmation(this, title, message, yes, no)
                .doOnNext {
                    if (!it) {
                        productListPresenter.logDeleteCancelled()
                    }
                }
                .filter { it }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({
                    startMultipleProductDeletion()
                },
                        { throwable ->
                            Logger.error(TAG, "Error in showDeleteConfirmation", throwable)
                        },
                        { Logger.info(TAG, "Complete in showDeleteConfirmation") })
    }

    /**
     * Shows the dialog before the request. On success it logs, dismisses, toasts, ends the mode
     * and reloads page 0.
     */
    private fun startMultipleProductDeletion() {
        progressDialog.show()
        productListPresenter.deleteProducts()
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({
                    productListPresenter.logDeleteSucceeded()
                    progressDialog.dismiss()
                    ViewUtils.showShortToast(this, getString(R.string.delete_product_success))
                    finishActionMode()
                    reloadProducts()
                },
                        { throwable ->
                            onDeleteError(throwable)
                        },
                        { Logger.info(TAG, "Complete in startMultipleProductDeletion") })
    }

    /**
     * Logs the failure, dismisses the progress dialog, then shows a message dialog chosen by error
     * type: no internet, network, or a generic delete failure.
     */
    private fun onDeleteError(throwable: Throwable) {
        productListPresenter.logDeleteFailed(throwable)

        progressDialog.dismiss()

        Logger.error(TAG, "Error in multiple product deletion", throwable)

        when (throwable) {
            is NoInternetError -> {
                ViewUtils.createMessageDialog(this, getString(R.string.error_no_internet))
                        .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                        .subscribe()
            }
            is NetworkError -> {
                ViewUtils.createMessageDialog(this, getString(R.string.error_network))
                        .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                        .subscribe()
            }
            else -> {
                ViewUtils.createMessageDialog(this, getString(R.string.delete_product_failure))
                        .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                        .subscribe()
            }
        }
    }

    /**
     * hide=true gives the pixel value of 120 dp, pushing the button down out of view; false gives
     * 0f, its resting place.
     */
    private fun computeFabTranslation(hide: Boolean): Float = if (hide) ImageHelper.dpToPx(120).toFloat() else 0f
    /**
     * Cancels any running animation first so two animators never drive translationY at once; the
     * button is unclickable while hidden.
     */
    private fun setFabHidden(hide: Boolean) {
        cancelFabAnimation()
        val translation = computeFabTranslation(hide)
        binding.fab.isClickable = !hide
        fabAnimator = createHideAnimator(translation).apply { start() }
    }

    /**
     * With one target value, ObjectAnimator starts from the current translationY, so an
     * interrupted slide continues from where it stopped, over 300 ms.
     */
    private fun createHideAnimator(translation: Float) = ObjectAnimator.ofFloat(binding.fab, "translationY", translation)
            .setDuration(300).apply { interpolator = AccelerateDecelerateInterpolator() }

    /**
     * Last started animator for the button, kept so the next setFabHidden call can cancel it.
     */
    private var fabAnimator: ObjectAnimator? = null

    private fun cancelFabAnimation() {
        fabAnimator?.cancel()
    }

    /**
     * offset is the page value from the scroll listener. clearProducts adds the load-more row
     * through addLoadMore; appendProductList or handleLoadMoreError removes it.
     */
    private fun loadMoreProducts(offset: Int) {
        clearProducts()

        productListPresenter.loadPage(offset)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe(
                        { productList -> appendProductList(productList) },
                        { throwable -> handleLoadMoreError(throwable) },
                        { Logger.info(TAG, "Complete on loadMoreProducts") }
                )

    }

    /**
     * Installs the product toolbar as the action bar with the up arrow.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.appBar.toolbarProductList)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Leaves search: hides the keyboard, runs the reveal back from the search button and empties
     * the box. Setting the text fires afterTextChangeEvents, so initSearchBar sees blank text and
     * loads page 0 again.
     */
    private fun setupDefaultToolbar() {
        setSupportActionBar(binding.appBar.toolbarProductList)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.appBar.searchBox.hideKeyboard(this)
        RevealAnimations.revealFrom(binding.appBar.toolbarSearch, binding.appBar.searchButton)
        binding.appBar.searchBox.setText("")
    }

    /**
     * Search counts as open while its toolbar is visible.
     */
    private fun isSearchOpen(): Boolean = binding.appBar.toolbarSearch.isVisible()

    /**
     * The count label needs search open, a non-blank query and a non-empty list. Example: search
     * open with "lamp" and 3 items shows "3"; an empty query hides it.
     */
    private fun updateSearchResultLabel(items: List<Product>) {
        val labelHidden = !isSearchOpen() || binding.appBar.searchBox.getTextOrEmpty().isBlank() || items.isEmpty()
        if (labelHidden) {
            binding.container.hide()
        } else {
            binding.container.show()
            binding.subtitleText.text = items.size.toString()
        }
    }

    /**
     * Owners get an adapter with click and long-click callbacks for selection; others get one
     * without callbacks. The scroll listener reports scroll-down state to setFabHidden.
     */
    private fun setupProductList(savedInstanceState: Bundle?) {

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@ProductListActivity)
            if (productListPresenter.isStoreOwner()) {
                this.adapter = ProductAdapter(
                        { position -> toggleProductSelection(position) },
                        { position -> startSelectionOnLongClick(position) })
            } else {
                this.adapter = ProductAdapter()
            }
        }

        with(endlessScrollListener) {
            setOnScrollDownStateChanged { hide -> setFabHidden(hide) }
            binding.recyclerView.addOnScrollListener(this)
        }
    }

    /**
     * Loads page 0. On success it picks the toolbar: on the first load (fetchFromServer true) with
     * launch-action open-search it opens search, otherwise it shows the default toolbar. Errors go
     * to showError.
     */
    private fun fetchProductList(fetchFromServer: Boolean) {
        productListPresenter.loadPage(0)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe(
                        { productList ->
                            if (fetchFromServer && intent.getStringExtra("launch-action") == "open-search") {
                                // Same steps as the search-button handler in initSearchToolbar.
                                binding.appBar.toolbarSearch.show()
                                setSupportActionBar(binding.appBar.toolbarSearch)
                                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                                binding.appBar.searchBox.requestFocus()
                                binding.appBar.searchBox.showKeyboard(this)
                                RevealAnimations.hideTo(binding.appBar.toolbarSearch, binding.appBar.searchButton)
                            } else {
                                setupDefaultToolbar()
                            }
                            showProductList(productList)
                        },
                        { throwable ->
                            showError(throwable)
                        },
                        { Logger.info(TAG, "Complete in fetchProductList") }
                )
    }

    /**
     * Page 0 for a blank query. An error is shown, then replaced by an empty list so the search
     * stream does not terminate.
     */
    private fun loadProductsFromServer() =
            productListPresenter.loadPage(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(Function { throwable: Throwable ->
                        showError(throwable)
                        Observable.just(ArrayList<Product>())
                    })

    /**
     * Remote search for the query, with the same error-to-empty-list handling as
     * loadProductsFromServer.
     */
    private fun searchProductsRemote(query: String): Observable<MutableList<Product>> =
            productListPresenter.searchProducts(query)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(Function { throwable: Throwable ->
                        showError(throwable)
                        Observable.just(ArrayList<Product>())
                    })

    /**
     * Adds the load-more row at the end while the next page loads.
     */
    private fun clearProducts() {
        productAdapter?.addLoadMore()
    }

    /**
     * Removes the load-more row added by clearProducts.
     */
    private fun removeLoadingItem() {
        productAdapter?.hideLoadMore()
    }

    /**
     * Removes the load-more row first. ResultEmptyError marks the end of the pages and disables
     * loading until showProductList enables it again. Other errors show a snackbar and report
     * onLoadFailed to the listener.
     */
    private fun handleLoadMoreError(throwable: Throwable) {
        removeLoadingItem()
        when (throwable) {
            is ResultEmptyError -> endlessScrollListener.setLoadingEnabled(false)
            is NetworkError -> {
                ViewUtils.showErrorSnackbar(binding.constraintLayout3, getString(R.string.error_network))
                endlessScrollListener.onLoadFailed()
            }
            is NoInternetError -> {
                ViewUtils.showErrorSnackbar(binding.constraintLayout3, getString(R.string.error_no_internet))
                endlessScrollListener.onLoadFailed()
            }
            else -> {
                ViewUtils.showErrorSnackbar(binding.constraintLayout3, getString(R.string.error_unknown))
                endlessScrollListener.onLoadFailed()
            }
        }
    }

    /**
     * Removes the row before appending so it is not left between pages.
     */
    private fun appendProductList(productList: MutableList<Product>) {
        removeLoadingItem()
        productAdapter?.addItems(productList)
    }

    /**
     * Null while the adapter is unset or not a ProductAdapter, hence the ?. calls everywhere.
     */
    private val productAdapter: ProductAdapter?
        get() = binding.recyclerView.adapter as? ProductAdapter

    private fun hideLoading() {
        binding.loadingView.hide()
    }

    /**
     * Every reload path goes through here; only initAction passes true.
     */
    private fun reloadProducts(fetchFromServer: Boolean = false) {
        fetchProductList(fetchFromServer)
    }

    /**
     * Leaves only the spinner: hides the list, both error views and appBar2.
     */
    private fun showLoading() {
        binding.loadingView.show()
        binding.appBar2.hide()
        binding.errorView.hide()
        binding.errorView2.hide()
        binding.recyclerView.hide()
    }

    /**
     * Replaces the adapter contents with a fresh page-0 list, so paging is reset and re-enabled.
     * Also stops the refresh indicator and, for owners, brings the floating button back.
     */
    private fun showProductList(productList: MutableList<Product>) {
        updateSearchResultLabel(productList)
        binding.errorView.hide()
        binding.appBar2.hide()
        binding.errorView2.hide()
        binding.swipeRefresh.isRefreshing = false
        hideLoading()

        if (productListPresenter.isStoreOwner()) {
            setFabHidden(false)
        }

        endlessScrollListener.reset()
        endlessScrollListener.setLoadingEnabled(true)

        binding.recyclerView.show()
        productAdapter?.setItems(productList)
    }

    /**
     * Passing an empty list hides the search count label.
     */
    private fun showError(throwable: Throwable) {
        updateSearchResultLabel(mutableListOf())
        binding.errorView2.hide()
        binding.swipeRefresh.isRefreshing = false
        hideLoading()

        // An empty result clears the adapter and shows the empty message. For network, no-internet
        // and other errors, a full-screen error (with the button hidden) appears only when
        // isEmptyList reports the current items empty; with items on screen, a snackbar leaves the
        // list in place.
        when (throwable) {
            is ResultEmptyError -> {
                productAdapter?.setItems(mutableListOf())
                binding.recyclerView.hide()
                binding.errorView2.setDescription(getString(R.string.product_list_empty))
                binding.errorView2.show()
            }
            is NetworkError -> {
                val currentList = productAdapter?.getItems()
                if (currentList.isEmptyList()) {
                    binding.errorView.setDescription(getString(R.string.error_network))
                    binding.errorView.show()
                    setFabHidden(true)
                } else {

                    ViewUtils.showErrorSnackbar(binding.constraintLayout3, getString(R.string.error_network))
                }

            }
            is NoInternetError -> {
                val currentList = productAdapter?.getItems()
                if (currentList.isEmptyList()) {
                    binding.errorView.setDescription(getString(R.string.error_no_internet))
                    binding.errorView.show()
                    setFabHidden(true)
                } else {

                    ViewUtils.showErrorSnackbar(binding.constraintLayout3, getString(R.string.error_no_internet))

                }
            }
            else -> {
                val currentList = productAdapter?.getItems()
                if (currentList.isEmptyList()) {
                    binding.appBar2.show()
                    setFabHidden(true)
                } else {
                    ViewUtils.showErrorSnackbar(binding.constraintLayout3, getString(R.string.error_unknown))
                }
            }
        }
    }

    /**
     * Each subscription sets a new click listener on errorView, replacing the last; initRetry
     * subscribes once per create.
     */
    private fun createErrorActionStream() =
            Observable.create<View> { emitter -> binding.errorView.setActionOnClickListener { emitter.onNext(it) } }

    /**
     * Same as createErrorActionStream, for the action button on appBar2, used by initNoProducts.
     */
    private fun createUnknownErrorActionStream() =
            Observable.create<View> { emitter -> binding.appBar2.setActionOnClickListener { emitter.onNext(it) } }
}
