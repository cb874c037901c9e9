/*
 * Runs a customer list screen in which each setup step is an Rx subscription to the navi CREATE
 * event. Each subscription stops at DESTROY and is kept in compositeDisposable. The first CREATE
 * subscriber inflates the binding, and later ones wire the RecyclerView, the retry buttons, swipe
 * refresh, live customer updates and an export action. List pages come from CustomerListPresenter
 * on the io scheduler and return to the main thread before views are touched; failures become
 * empty lists, so the streams stay alive, and showCustomerListError picks the view to show. Paging
 * runs through EndlessScrollListener, which calls loadMoreCustomers with a page number and is
 * reset whenever the first page is loaded again.
 */
package io.zalvovia.prismtouch.customer.list.composer

import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ListScreenBinding9
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.customer.details.composer.CustomerDetailsActivity
import io.zalvovia.prismtouch.customer.list.model.CustomerViewModel
import io.zalvovia.prismtouch.customer.list.presenter.CustomerListPresenter
import io.zalvovia.prismtouch.customer.list.view.CustomerAdapter
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.valvonex.model.CustomerData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.ui.EndlessScrollListener
import app.ui.LoadingDialog
import app.util.Logger
import app.util.getWindowSize

@AndroidEntryPoint
class CustomerListActivity : Hilt_CustomerListActivity() {

  companion object {
    val TAG = CustomerListActivity::class.java.simpleName
  }

  @Inject
  lateinit var customersPresenter: CustomerListPresenter

  private lateinit var binding: ListScreenBinding9

  /**
   * Reads the adapter from the RecyclerView on every access, so it is null until
   * initCustomersContainer sets a CustomerAdapter, and callers use ?. to make calls before then
   * no-ops. Reading it still requires binding to be inflated.
   */
  private val adapter: CustomerAdapter? get() = binding.recyclerView.adapter as? CustomerAdapter

  /**
   * Lazy, so it is first built at the addOnScrollListener call, after the layout manager has been
   * assigned; building it earlier would hand it the RecyclerView's layout manager before one is
   * set.
   */
  private val endlessScrollListener: EndlessScrollListener by lazy {
    EndlessScrollListener(binding.recyclerView.layoutManager, 1) { page ->
      loadMoreCustomers(page)
    }
  }

  private val progressDialog: LoadingDialog by lazy {
    LoadingDialog(this, getString(R.string.processing), false)
  }

  /**
   * Order matters: initContentSetup is subscribed first so the binding is inflated before the
   * later subscribers to the same Event.CREATE use it.
   */
  init {
    initContentSetup()
    initNetworkRetry()
    initUnknownErrorRetry()
    initCustomersContainer()
    initCustomerList()
    initSwipeRefresh()
    initCustomerUpdates()
    initCustomerInsertions()
    initExportClicks()
  }

  private fun initContentSetup() {
    RxNavi.observe(naviComponent, Event.CREATE)
      .observeOn(AndroidSchedulers.mainThread())
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
      .subscribe {
        // initBinding must come first, because setupToolbar and applyHeaderWidths both read
        // binding.
        initBinding()
        setupToolbar()
        applyHeaderWidths()
      }
      .also { compositeDisposable.add(it) }
  }

  private fun initNetworkRetry() {
    RxNavi.observe(naviComponent, Event.CREATE)
      .observeOn(AndroidSchedulers.mainThread())
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
      .subscribe {
        // The button is disabled on tap so repeated taps cannot start overlapping reloads;
        // showNetworkError turns it back on if the retry fails again.
        binding.errorView.setActionOnClickListener {
          binding.errorView.isEnabled = false
          showLoading()
          retryLoadCustomerList()
        }
      }
      .also { compositeDisposable.add(it) }
  }

  private fun initUnknownErrorRetry() {
    RxNavi.observe(naviComponent, Event.CREATE)
      .observeOn(AndroidSchedulers.mainThread())
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
      .subscribe {
        // Same guard as the network retry; showUnknownError enables this view again.
        binding.bottomErrorView.setActionOnClickListener {
          binding.bottomErrorView.isEnabled = false
          showLoading()
          retryLoadCustomerList()
        }
      }
      .also { compositeDisposable.add(it) }
  }

  private fun initCustomersContainer() {
    RxNavi.observe(naviComponent, Event.CREATE)
      .observeOn(AndroidSchedulers.mainThread())
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
      .subscribe {
        // Create layout manager for recycler view
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager

        // Create list adapter for the screen and set it to the recycler view
        val adapter = CustomerAdapter { customer ->
          openCustomerDetails(customer)
        }
        binding.recyclerView.adapter = adapter
        // Adding the listener here, after the layout manager is set, is what first creates the
        // lazy endlessScrollListener.
        binding.recyclerView.addOnScrollListener(endlessScrollListener)
      }
      .also { compositeDisposable.add(it) }
  }

  /**
   * Loads the first page once per CREATE: it shows loading on the main thread, fetches on io, and
   * only adds items when the list is non-empty. Items are appended without clearing, unlike
   * retryLoadCustomerList.
   */
  private fun initCustomerList() {
    RxNavi.observe(naviComponent, Event.CREATE)
      .observeOn(AndroidSchedulers.mainThread())
      .doOnNext {
        showLoading()
      }
      .observeOn(Schedulers.io())
      .flatMap {
        customersPresenter.getCustomers()
          .observeOn(AndroidSchedulers.mainThread())
          .onErrorResumeNext { e: Throwable ->
            Logger.error(TAG, "Error in initLoadCustomerList.getCustomers", e)
            // observeOn before onErrorResumeNext puts this view work on the main thread; the empty
            // list emitted next is filtered out, so the outer stream never sees the error.
            showCustomerListError(e)
            Observable.just(arrayListOf())
          }
      }
      .filter { list -> list.isNotEmpty() }
      .doOnNext {
        // Resetting before the items are added restarts paging from the first page for this fresh
        // list.
        endlessScrollListener.reset()
        endlessScrollListener.setLoadingEnabled(true)
      }
      .doOnNext { list ->
        adapter?.addItems(list)
      }
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
      .subscribe({
        // Runs only for a non-empty list; when the fetch fails, loading is hidden instead by
        // showCustomerListError.
        hideLoading()
      }, { e ->
        Logger.error(TAG, "Error in initLoadCustomerList", e)
        showCustomerListError(e)
      }, {
        hideLoading()
      })
      .also { compositeDisposable.add(it) }
  }

  /**
   * Each pull-to-refresh gesture triggers a full reload; the spinner stops when hideLoading sets
   * isRefreshing to false.
   */
  private fun initSwipeRefresh() {
    RxNavi.observe(naviComponent, Event.CREATE)
      .observeOn(AndroidSchedulers.mainThread())
      .flatMap {
        binding.swipeRefresh.setColorSchemeResources(R.color.blue)
        binding.swipeRefresh.refreshes()
      }
      .observeOn(AndroidSchedulers.mainThread())
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
      .subscribe {
        retryLoadCustomerList()
      }
      .also { compositeDisposable.add(it) }
  }

  /**
   * Applies each customer event from the presenter to the adapter row by row. An error is logged
   * and ends this subscription, so later events are not received.
   */
  private fun initCustomerUpdates() {
    RxNavi.observe(naviComponent, Event.CREATE)
      .observeOn(Schedulers.io())
      .flatMap { customersPresenter.observeCustomerEvents() }
      .observeOn(AndroidSchedulers.mainThread())
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
      .subscribe({ model ->
        adapter?.updateCustomer(model)
      }, { e ->
        Logger.error(TAG, "Error in initListenToRefreshListEvent", e)
      })
      .also { compositeDisposable.add(it) }
  }

  /**
   * Like initCustomerUpdates, but for identified-customer events, which replace an adapter entry
   * instead of updating it.
   */
  private fun initCustomerInsertions() {
    RxNavi.observe(naviComponent, Event.CREATE)
      .observeOn(Schedulers.io())
      .flatMap { customersPresenter.observeIdentifiedCustomerEvents() }
      .observeOn(AndroidSchedulers.mainThread())
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
      .subscribe({ model ->
        adapter?.replaceCustomer(model)
      }, { e ->
        Logger.error(TAG, "Error in initListenToRefreshListEvent", e)
      })
      .also { compositeDisposable.add(it) }
  }

  /**
   * Export flow started by taps on emptyIcon: verification check, confirmation dialog, progress
   * dialog, then hasCustomers on io. A false result dismisses progress and shows the failure
   * message; an error goes to handleExportError; true ends in showExportSuccess.
   */
  private fun initExportClicks() {
    RxNavi.observe(naviComponent, Event.CREATE)
      .observeOn(AndroidSchedulers.mainThread())
      .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.emptyIcon) }
      .map {
        // isPhoneVerified is only called when email is not verified; for example email false and
        // phone true emits true and the flow continues, while both false shows the verify dialog
        // and drops the tap.
        val isEmailVerified = customersPresenter.isEmailVerified()

        if (!isEmailVerified && !customersPresenter.isPhoneVerified()) {
          showVerifyEmailDialog(false)
          false
        } else {
          true
        }
      }
      .filter { isVerified -> isVerified }
      .flatMap {
        ViewUtils.createConfirmationDialog(this, "",
          getString(R.string.export_customer_list_message))
      }
      .doOnNext { isConfirmed ->
        if (!isConfirmed) {
          customersPresenter.trackReportCancelled()
        }
      }
      .filter { isConfirmed -> isConfirmed }
      .doOnNext {
        showExportProgress()
      }
      .observeOn(Schedulers.io())
      .flatMap {
        // Errors from hasCustomers are handled here and turned into false, so the subscriber's
        // error branch only covers failures earlier in the chain.
        customersPresenter.hasCustomers()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { isGenerated ->
            if (!isGenerated) {
              dismissProgress()
              showSnackbar(getString(R.string.fail_export_customer_list))
            }
          }
          .onErrorResumeNext { throwable: Throwable ->
            handleExportError(throwable)
            Observable.just(false)
          }
      }
      .filter { isGenerated -> isGenerated }
      .observeOn(AndroidSchedulers.mainThread())
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
      .subscribe({
        showExportSuccess()
      }, { throwable ->
        handleExportError(throwable)
      })
      .also { compositeDisposable.add(it) }
  }

  /**
   * If createThemedInflater returns null, nothing is inflated and binding stays unset; every other
   * member that reads binding relies on this branch having run.
   */
  private fun initBinding() {
    ViewUtils.createThemedInflater(this)?.let { inflater ->
      binding = ListScreenBinding9.inflate(inflater)
      setContentView(binding.rootLayout)
    }
  }

  private fun setupToolbar() {
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
  }

  /**
   * The first element of getWindowSize() is used as the width. For 1080 it gives channel 108, name
   * 302 (from 302.4), contact 302, count 216, grand total 453 (from 453.6) and total item 302;
   * toInt truncates each value.
   */
  private fun applyHeaderWidths() {
    val width = getWindowSize()[0]
    val channelWidth = (width * 0.1)
    val customerNameWidth = (width * 0.28)
    val customerContactWidth = customerNameWidth
    val transactionCountWidth = (width * 0.20)
    val grandTotalWidth = (width * 0.42)
    val totalItemWidth = customerNameWidth
    setViewWidth(binding.includedContent.firstText, channelWidth.toInt())
    setViewWidth(binding.includedContent.secondText, customerNameWidth.toInt())
    setViewWidth(binding.includedContent.thirdText, customerContactWidth.toInt())
    setViewWidth(binding.includedContent.fourthText, transactionCountWidth.toInt())
    setViewWidth(binding.includedContent.fifthText, grandTotalWidth.toInt())
    setViewWidth(binding.includedContent.sixthText, totalItemWidth.toInt())
  }

  /**
   * Writing layoutParams back through the setter is what makes the view request a new layout;
   * changing the width field alone would not.
   */
  fun setViewWidth(view: View, width: Int) {
    val layoutParams = view.layoutParams
    layoutParams.width = width
    view.layoutParams = layoutParams
  }

  private fun openCustomerDetails(data: CustomerData) {
    // A null channel becomes an empty string and grandTotal is converted to Double before the
    // model goes to the details screen.
    val customerModel = CustomerViewModel(
      data.customerId, data.name, data.contact,
      data.channel ?: "", data.grandTotal.toDouble()
    )
    startDetailsActivity(customerModel)
  }

  private fun startDetailsActivity(model: CustomerViewModel) {
    val intent = Intent(this, CustomerDetailsActivity::class.java)
    // This putExtra overload needs CustomerViewModel to be storable in an Intent extra; it is
    // passed under the "customer-details" key.
    intent.putExtra("customer-details", model)
    startActivity(intent)
  }

  private fun showErrorMessage(message: String) {
    // The snackbar is anchored to the activity's root content view.
    ViewUtils.showErrorSnackbar(findViewById(android.R.id.content), message)
  }

  fun showSnackbar(message: String) {
    // This shows a message dialog. Its subscription ends at Event.DESTROY.
    ViewUtils.createMessageDialog(this, message)
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
      .subscribe()
  }

  fun showExportProgress() {
    progressDialog.show()
  }

  /**
   * Tracks success, dismisses the progress dialog, then shows the success dialog, which stops
   * listening at DESTROY.
   */
  fun showExportSuccess() {
    customersPresenter.trackReportSucceeded()
    dismissProgress()
    ViewUtils.createMessageDialog(this, getString(R.string.success_export_customer_list))
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
      .subscribe()
  }

  /**
   * Reached from hasCustomers failures and from the export subscriber's error branch. It records
   * the failure, closes progress and maps the error type to a message, for example NoInternetError
   * to error_no_internet.
   */
  fun handleExportError(throwable: Throwable) {
    customersPresenter.trackReportFailed(throwable)
    dismissProgress()
    Logger.error(TAG, "Error in export customer list", throwable)

    when (throwable) {
      is NetworkError -> {
        showSnackbar(getString(R.string.error_network))
      }

      is NoInternetError -> {
        showSnackbar(getString(R.string.error_no_internet))
      }

      else -> {
        showSnackbar(getString(R.string.fail_export_customer_list))
      }
    }
  }

  /**
   * isListEmpty is true when the adapter holds at least one customer. In that case a snackbar is
   * shown and the list stays visible; with no adapter or no items, a full-screen error view
   * replaces the content. For example, 3 loaded customers plus a NetworkError shows the
   * error_network snackbar.
   */
  private fun showCustomerListError(throwable: Throwable) {
    hideLoading()
    when (throwable) {
      is NetworkError -> {
        var isListEmpty = adapter?.let { adapter ->
          val items = adapter.getCustomers()
          items.isNullOrEmpty().not()
        } ?: false

        if (isListEmpty.not()) {
          showNetworkError()
        } else {
          showErrorMessage(getString(R.string.error_network))
        }
      }

      is NoInternetError -> {
        var isListEmpty = adapter?.let { adapter ->
          val items = adapter.getCustomers()
          items.isNullOrEmpty().not()
        } ?: false

        if (isListEmpty.not()) {
          showNetworkError()
        } else {
          showErrorMessage(getString(R.string.error_no_internet))
        }
      }

      is ResultEmptyError -> {
        // An empty result clears any old rows before the empty-state view is shown.
        adapter?.clearItems()
        showNoCustomers()
      }

      else -> {
        val isListEmpty = adapter?.let { adapter ->
          val items = adapter.getCustomers()
          items.isNullOrEmpty().not()
        } ?: false

        if (isListEmpty.not()) {
          showUnknownError()
        } else {
          showErrorMessage(getString(R.string.error_unknown))
        }
      }
    }
  }

  private fun showNetworkError() {
    hideAllStates()
    binding.errorView.show()
    // Re-enables the retry button disabled by its own click handler.
    binding.errorView.isEnabled = true
  }

  private fun showNoCustomers() {
    hideAllStates()
    // retryErrorView serves as the empty-state view, with its description set to the empty-list
    // text.
    binding.retryErrorView.setDescription(getString(R.string.customer_list_empty))
    binding.retryErrorView.show()
  }

  private fun showUnknownError() {
    hideAllStates()
    binding.bottomErrorView.show()
    binding.bottomErrorView.isEnabled = true
  }

  private fun showLoading() {
    binding.loadingView.show()
  }

  private fun hideLoading() {
    binding.loadingView.hide()
    // Clearing isRefreshing here means every path that hides loading also ends a pull-to-refresh
    // spinner.
    binding.swipeRefresh.isRefreshing = false
  }

  private fun hideAllStates() {
    // Hide customer list
    binding.footerLayout.hide()

    // Hide empty view
    binding.retryErrorView.hide()

    // Hide network error view
    binding.errorView.hide()

    // Hide unknown error view
    binding.bottomErrorView.hide()

    // Hide progress
    hideLoading()
  }

  private fun dismissProgress() {
    progressDialog.dismiss()
  }

  private fun stopLoadMore() {
    // Posting defers the adapter change until after the current RecyclerView callback, since
    // paging is triggered from the scroll listener.
    binding.recyclerView.post {
      adapter?.hideLoadMore()
    }
  }

  private fun refreshAdapterLater() {
    binding.recyclerView.post {
      adapter?.showLoadMore()
    }
  }

  /**
   * Called by endlessScrollListener with a page number. It shows the load-more footer, fetches on
   * io and appends non-empty pages; each call adds its own subscription to compositeDisposable.
   */
  private fun loadMoreCustomers(page: Int) {
    Observable.just(true)
      .doOnNext {
        refreshAdapterLater()
      }
      .observeOn(Schedulers.io())
      .flatMap {
        customersPresenter.loadMoreCustomer(page)
          .observeOn(AndroidSchedulers.mainThread())
          .onErrorResumeNext { e: Throwable ->
            Logger.error(TAG, "Error in loadMoreCustomers.getCustomers", e)
            showLoadMoreError(e)
            Observable.just(arrayListOf())
          }
      }
      .filter { list -> list.isNotEmpty() }
      .doOnNext { list ->
        adapter?.addItems(list)
      }
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
      .subscribe({
        stopLoadMore()
      }, { e ->
        Logger.error(TAG, "Error in loadMoreCustomers", e)
        showLoadMoreError(e)
      }, {
        stopLoadMore()
      })
      .also { compositeDisposable.add(it) }
  }

  /**
   * ResultEmptyError ends paging by disabling the listener; any other error shows a message and
   * reports the failure through onLoadFailed.
   */
  private fun showLoadMoreError(it: Throwable) {
    stopLoadMore()
    if (it is ResultEmptyError) {
      endlessScrollListener.setLoadingEnabled(false)
    } else if (it is NetworkError) {
      showErrorMessage(getString(R.string.error_network))
      endlessScrollListener.onLoadFailed()
    } else if (it is NoInternetError) {
      showErrorMessage(getString(R.string.error_no_internet))
      endlessScrollListener.onLoadFailed()
    } else {
      showErrorMessage(getString(R.string.error_unknown))
      endlessScrollListener.onLoadFailed()
    }
  }

  /**
   * Unlike initCustomerList, this method does not call showLoading; the retry buttons call it
   * first, and swipe refresh has its own spinner. On success, old rows are cleared and paging is
   * reset before the new page is added; on failure, existing rows stay and showCustomerListError
   * decides the view.
   */
  private fun retryLoadCustomerList() {
    Observable.just(true)
      .observeOn(Schedulers.io())
      .flatMap {
        customersPresenter.getCustomers()
          .observeOn(AndroidSchedulers.mainThread())
          .onErrorResumeNext { e: Throwable ->
            Logger.error(TAG, "Error in retryLoadCustomerList.getCustomers", e)
            showCustomerListError(e)
            Observable.just(arrayListOf())
          }
      }
      .filter { list -> list.isNotEmpty() }
      .doOnNext {
        // Clear states
        hideAllStates()

        binding.footerLayout.show()
        adapter?.clearItems()
        endlessScrollListener.reset()
        endlessScrollListener.setLoadingEnabled(true)
      }
      .doOnNext { list ->
        adapter?.addItems(list)
      }
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
      .subscribe({
        hideLoading()
      }, { e ->
        Logger.error(TAG, "Error in retryLoadCustomerList", e)
        showCustomerListError(e)
      }, {
        hideLoading()
      })
      .also { compositeDisposable.add(it) }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // The up arrow enabled in setupToolbar closes this screen.
      android.R.id.home -> {
        finish()
        true
      }

      else ->
        super.onOptionsItemSelected(item)
    }
  }
}
