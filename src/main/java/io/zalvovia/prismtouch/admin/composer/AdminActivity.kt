/*
 * Shows a list of admin users with pull-to-refresh, separate network, unknown-error and empty
 * states, and actions to add, open or delete an admin. All wiring happens in the init block. Each
 * bind method subscribes to the Navi CREATE event, so its work runs once the activity is created.
 * Each stops at DESTROY through takeUntil, and its disposable is kept in compositeDisposable.
 * Loads go through adminPresenter.loadAdmins. A failure is routed to handleLoadError, which picks
 * a view state, and is then replaced by an empty list that is filtered out, so only non-empty
 * results reach showAdmins. Deletion chains an options dialog, a confirmation dialog and the
 * presenter call.
 */
package io.zalvovia.prismtouch.admin.composer

import io.zalvovia.prismtouch.base.composer.BaseActivity

import android.content.Intent
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.LoadingDialog
import app.ui.binding.ListScreenBinding2
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import app.util.Logger
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.admin.presenter.AdminPresenter
import io.zalvovia.prismtouch.admin.view.AdminsAdapter
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.onboarding.model.User
import javax.inject.Inject

/**
 * Every handler below runs on CREATE and reads binding, which only inflateBinding assigns. That is
 * why bindCreateView is subscribed first in init.
 */
@AndroidEntryPoint
class AdminActivity : BaseActivity() {

    /**
     * Assigned when the CREATE event inflates the layout. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ListScreenBinding2


    @Inject
    lateinit var adminPresenter: AdminPresenter


    // Created on first use, so dismissing before anything was shown does nothing
    private var processingDialog: LoadingDialog? = null


    /**
     * Null until bindAdminList installs the adapter. The safe cast also yields null if another
     * adapter type is ever set on the list.
     */
    private val adminsAdapter: AdminsAdapter?
        get() = binding.list.adapter as? AdminsAdapter


    /**
     * Subscription order matters. The CREATE handlers run in the order they are bound, so the
     * layout is inflated before the later handlers touch its views.
     */
    init {
        bindCreateView()
        bindNetworkErrorView()
        bindUnknownErrorView()
        bindSwipeRefresh()
        bindAdminList()
        bindLoadAdmins()
        bindAddAdminClicks()
        subscribeRefreshEvents()
    }


    private fun bindCreateView() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                inflateBinding()
                setupToolbar()
            }
            .also { compositeDisposable.add(it) }
    }


    private fun bindNetworkErrorView() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                // The view is disabled so repeated taps cannot start overlapping loads.
                // showNetworkError enables it again when this state is shown.
                binding.emptyView.setActionOnClickListener {
                    binding.emptyView.isEnabled = false
                    showLoading()
                    retryLoadAdmins()
                }
            }
            .also { compositeDisposable.add(it) }
    }


    private fun bindUnknownErrorView() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                // Same retry pattern for the view that showUnknownError displays and re-enables.
                binding.offlineView.setActionOnClickListener {
                    binding.offlineView.isEnabled = false
                    showLoading()
                    retryLoadAdmins()
                }
            }
            .also { compositeDisposable.add(it) }
    }


    /**
     * flatMap turns the single CREATE event into the stream of pull gestures. Each pull reloads
     * without showing the loading view, since the refresh spinner is already visible.
     */
    private fun bindSwipeRefresh() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap {
                binding.refreshLayout.setColorSchemeResources(R.color.accent)
                binding.refreshLayout.refreshes()
            }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { retryLoadAdmins() }
            .also { compositeDisposable.add(it) }
    }


    /**
     * This is the initial load. showLoading runs on the main thread before the request is made on
     * the io scheduler. Results and errors are then switched back to the main thread.
     */
    private fun bindLoadAdmins() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { showLoading() }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap { adminPresenter.loadAdmins()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorResumeNext { error: Throwable ->
                    handleLoadError(error)
                    // This placeholder lets the stream survive an error after handleLoadError has
                    // set the UI. The filter below drops it, so the error state is not overwritten
                    // by showAdmins.
                    io.reactivex.Observable.just(ArrayList())
                }
            }
            .filter { admins -> !admins.isEmpty() }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ admins ->
                Logger.info(TAG, "Success in initAdmins")
                showAdmins(admins)
            }, { error ->
                Logger.error(TAG, "Error in initAdmins", error)
                handleLoadError(error)
            })
            .also { compositeDisposable.add(it) }
    }


    private fun bindAdminList() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                val layoutManager = LinearLayoutManager(this)
                binding.list.layoutManager = layoutManager
                // The first callback opens an admin's details. The second starts the delete flow
                // for that admin.
                binding.list.adapter = AdminsAdapter({ openAdminDetails(it) },
                        { deleteAdmin(it) })
            }
            .also { compositeDisposable.add(it) }
    }


    private fun bindAddAdminClicks() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.button) }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { openNewAdminDetails() }
            .also { compositeDisposable.add(it) }
    }


    /**
     * Each emission from the presenter's refresh stream triggers a reload. An error ends this
     * subscription and is only logged.
     */
    private fun subscribeRefreshEvents() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap { adminPresenter.refreshEvents() }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ retryLoadAdmins() }, { error -> Logger.error(TAG, "Error on initListenToRefreshListEvent",
                    error) })
            .also { compositeDisposable.add(it) }
    }


    private fun inflateBinding() {
        // If no themed inflater is returned, nothing is inflated and binding stays unassigned.
        ViewUtils.createThemedInflater(this)?.let {
            binding = ListScreenBinding2.inflate(it)
            setContentView(binding.root)
        }
    }


    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }


    /**
     * Every show method calls this first, so at most one state view is visible. The add button is
     * re-shown only by the list and empty states.
     */
    private fun hideAllStates() {
        binding.list.hide()
        binding.errorView.hide()
        binding.emptyView.hide()
        binding.offlineView.hide()
        binding.loadingView.hide()
        binding.button.hide()
        hideRefreshing()
    }


    private fun dismissProcessingDialog() {
        processingDialog?.dismiss()
    }


    private fun hideRefreshing() {
        binding.refreshLayout.isRefreshing = false
    }


    /**
     * This dialog's subscription is not added to compositeDisposable. It ends only through
     * takeUntil at DESTROY.
     */
    private fun showMessageDialog(message: String) {
        ViewUtils.createMessageDialog(this, message)
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe()
    }


    private fun showSnackbar(message: String) {
        ViewUtils.showErrorSnackbar(findViewById(android.R.id.content), message)
    }


    /**
     * Shows the full-screen loading view and hides the refresh spinner.
     */
    private fun showLoading() {
        hideAllStates()
        binding.loadingView.show()
    }


    /**
     * Re-enables the retry view that was disabled when it was tapped.
     */
    private fun showNetworkError() {
        hideAllStates()
        binding.emptyView.show()
        binding.emptyView.isEnabled = true
    }


    private fun showEmptyState() {
        hideAllStates()
        binding.errorView.show()
        binding.button.show()
    }


    private fun showProcessingDialog() {
        // The dialog is created lazily once and then reused for every delete.
        if (processingDialog == null) {
            processingDialog = LoadingDialog(this, getString(R.string.processing), false)
        }
        processingDialog!!.show()
    }


    private fun showUnknownError() {
        hideAllStates()
        binding.offlineView.show()
        binding.offlineView.isEnabled = true
    }


    private fun openAdminDetails(admin: User) {
        val intent = Intent(this, AdminDetailsActivity::class.java)
        intent.putExtra("extra.user", admin)
        startActivity(intent)
    }


    // True when there is no adapter yet or it holds no admins
    private fun isAdapterEmpty() : Boolean {
        // Worked example: with no adapter, null == false is false, so the result is true. With an
        // adapter holding admins, isEmpty() is false, so the check is true and the result is
        // false.
        return !( adminsAdapter?.isEmpty() == false)
    }


    private fun deleteAdmin(admin: User) {
        confirmAndDeleteAdmin(admin)
    }


    /**
     * Records the failure, closes the processing dialog, then picks a message. NetworkError and
     * NoInternetError get specific texts, and anything else gets the generic delete error.
     */
    private fun showDeleteError(error: Throwable, user: User) {
        adminPresenter.trackDeleteAdminFailed(error, user)
        dismissProcessingDialog()
        when (error) {
            is NetworkError -> showMessageDialog(getString(R.string.error_network))
            is NoInternetError -> showMessageDialog(getString(R.string.error_no_internet))
            else -> showMessageDialog(getString(R.string.error_delete_admin))
        }
    }


    /**
     * The local list is updated without reloading. Deleting the last admin leaves the adapter
     * empty, which switches to the empty state with the add button.
     */
    private fun onAdminDeleted(user: User) {
        adminPresenter.trackDeleteAdminSucceeded(user)
        dismissProcessingDialog()
        adminsAdapter?.removeAdmin(user)
        if (adminsAdapter?.isEmpty() == true) {
            showEmptyState()
        }
    }


    /**
     * The toolbar's up arrow closes this screen. Other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = false
        if (item.itemId == android.R.id.home) {
            finish()
            result = true
        } else {
            result = super.onOptionsItemSelected(item)
        }
        return result
    }


    /**
     * Spinner is stopped first. For NetworkError or NoInternetError, a full-screen state appears
     * only when nothing is listed. Otherwise a snackbar keeps the current list visible.
     * ResultEmptyError clears the list and shows the empty state. Any other error is full-screen
     * only when the list is empty.
     */
    private fun handleLoadError(error: Throwable) {
        hideRefreshing()
        when {
            error is NetworkError -> {
                // Example: the first load fails with NetworkError and isAdapterEmpty() is true, so
                // the retry view is shown. A later refresh failing the same way with admins listed
                // shows only a snackbar.
                if (isAdapterEmpty()) {
                    showNetworkError()
                } else {
                    showSnackbar(getString(R.string.error_network))
                }
            }
            error is NoInternetError -> {
                if (isAdapterEmpty()) {
                    showNetworkError()
                } else {
                    showSnackbar(getString(R.string.error_no_internet))
                }
            }
            error is ResultEmptyError -> {
                adminsAdapter?.clearAdmins()
                showEmptyState()
            }
            isAdapterEmpty() -> {
                showUnknownError()
            }
            else -> {
                showSnackbar(getString(R.string.error_unknown))
            }
        }
    }


    /**
     * Switches to the list state before the adapter receives the new admins.
     */
    private fun showAdmins(admins: List<User>) {
        hideRefreshing()
        showAdminListView()
        adminsAdapter?.setAdmins(admins)
    }


    /**
     * Same pipeline as the initial load, but it does not show the loading view itself. Retry taps
     * call showLoading first, and pull-to-refresh relies on its own spinner. Errors again become a
     * filtered empty list after handleLoadError.
     */
    private fun retryLoadAdmins() {
        adminPresenter.loadAdmins()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .onErrorResumeNext { error: Throwable ->
                handleLoadError(error)
                io.reactivex.Observable.just(ArrayList())
            }
            .filter { admins -> !admins.isEmpty() }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ admins ->
                Logger.info(TAG, "Success in retryLoadAdmins")
                showAdmins(admins)
            }, { error ->
                Logger.info(TAG, "Error in retryLoadAdmins")
                handleLoadError(error)
            }).also { compositeDisposable.add(it) }
    }


    /**
     * No user extra is passed, unlike openAdminDetails.
     */
    private fun openNewAdminDetails() {
        startActivity(Intent(this, AdminDetailsActivity::class.java))
    }


    private fun showAdminListView() {
        hideAllStates()
        binding.list.show()
        binding.button.show()
    }


    /**
     * Blank choices from the options dialog are dropped. The confirmation dialog emits a Boolean,
     * and false is tracked as a cancellation before being filtered out. On confirmation the
     * processing dialog is shown and the delete runs on the io scheduler.
     */
    private fun confirmAndDeleteAdmin(admin: User) {
        ViewUtils.createOptionsDialog(this,
                null,
                listOf(getString(R.string.delete_admin))
        )
                .filter { it.isNotBlank() }
                .flatMap {
                    ViewUtils.createConfirmationDialog(this,
                                    getString(R.string.delete_admin_title),
                                    getString(R.string.delete_admin_message))
                }
                .doOnNext { if (!it) adminPresenter.trackDeleteAdminCancelled(admin) }
                .filter { it }
                .doOnNext { showProcessingDialog() }
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap { adminPresenter.deleteAdmin(admin)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .onErrorResumeNext { error: Throwable ->
                            showDeleteError(error, admin)
                            // A failure is reported through showDeleteError and becomes
                            // User.empty. The isNotEmpty filter drops it, so onAdminDeleted runs
                            // only for a successful delete, using the admin passed in rather than
                            // the emitted value.
                            io.reactivex.Observable.just(User.empty)
                        }
                }
                .filter { it.isNotEmpty() }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({ onAdminDeleted(admin) },
                        { error -> showDeleteError(error, admin) })
                .also { compositeDisposable.add(it) }
    }


    companion object {
        /**
         * Tag used for this screen's log lines.
         */
        val TAG = AdminActivity::class.java.simpleName
    }
}
