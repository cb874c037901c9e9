/*
 * Shows one switch for cash payment mode, loads its current value through CashPaymentPresenter and
 * saves each toggle back through it. All wiring is set up in init as RxNavi subscriptions that
 * start on the CREATE event, end on DESTROY and are collected in compositeDisposable. The screen
 * shows one state at a time: loading, switch, network error view or generic error view, and every
 * show method first hides the others. The switch's tag holds the last value confirmed by the
 * presenter. A failed save puts the switch back to that value and a successful save updates it.
 */
package io.zalvovia.prismtouch.settings.payment.cash.composer

import android.view.MenuItem
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.settings.payment.cash.presenter.CashPaymentPresenter
import javax.inject.Inject
import io.reactivex.Observable
import app.ui.binding.ScreenToolbarBinding
import io.reactivex.disposables.Disposable
import app.util.Logger

@AndroidEntryPoint
class CashPaymentActivity : Hilt_CashPaymentActivity() {

    //region Injected dependencies
    @Inject
    lateinit var cashPaymentPresenter: CashPaymentPresenter
    //endregion

    //region Fields
    private lateinit var binding: ScreenToolbarBinding
    //endregion

    init {
        // The other CREATE handlers read binding, which only the bindOnCreate handler assigns, so
        // binding has to be set before they touch it.
        bindOnCreate()
        bindRetry()
        bindBindingClick()
        bindLoadCashPayment()
        bindSwitchChanges()
    }

    //region Overridden methods
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow turned on in setupToolbar, so tapping it closes the
        // screen.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
    //endregion

    //region Binding methods
    private fun bindOnCreate() {
        val subscription: Disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                // Inflation comes first because setupToolbar reads binding.toolbar.
                inflateBinding()
                setupToolbar()
            }
        compositeDisposable.add(subscription)
    }

    private fun bindLoadCashPayment() {
        // The loading view is shown on io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), the presenter load runs on io.reactivex.schedulers.Schedulers.io(), and the
        // result is handled back on io.reactivex.android.schedulers.AndroidSchedulers.mainThread().
        val subscription: Disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { showLoading() }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap { cashPaymentPresenter.loadCashPayment() }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                Logger.logDebug(TAG, "Success in load cash payment")
                // showSwitchState also writes the loaded value into the switch tag, which later
                // failed saves restore.
                showSwitchState(it)
            }, {
                Logger.logError(TAG, "Error in load cash payment", it)
                showError(it)
            })
        compositeDisposable.add(subscription)
    }

    private fun bindBindingClick() {
        val subscription = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                // errorView is the retry view for network and no-internet errors; bindRetry wires
                // the same retry to secondaryErrorView for other errors.
                binding.errorView.setActionOnClickListener {
                    // Disabling the view stops repeated taps from starting parallel loads;
                    // showNetworkError enables it again.
                    binding.errorView.isEnabled = false
                    showLoading()
                    loadCashPaymentData()
                }
            }
        compositeDisposable.add(subscription)
    }

    private fun bindRetry() {
        val subscription = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                binding.secondaryErrorView.setActionOnClickListener {
                    binding.secondaryErrorView.isEnabled = false
                    showLoading()
                    loadCashPaymentData()
                }
            }
        compositeDisposable.add(subscription)
    }

    /**
     * Each click emits the switch's new checked state. switchMap drops a pending save when a newer
     * click arrives. Save errors become false, so the chain keeps running, and filter lets only
     * true results reach showSaveSuccess. Example: the tag is false and the user turns the switch
     * on, but the request fails with NoInternetError. handleSaveError(error, true) puts the switch
     * back to false and shows the no-internet message, and the emitted false is filtered out.
     */
    private fun bindSwitchChanges() {
        val subscription = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { getSwitchWrappedObservable() }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .switchMap { status ->
                cashPaymentPresenter.requestCashStatus(status)
                    .doOnNext { cashPaymentPresenter.trackToggleSuccess(status) }
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .onErrorResumeNext { error: Throwable ->
                        Logger.logError(TAG, "Error in save cash payment", error)
                        // status is the requested value, which picks the turning-on or turning-off
                        // message.
                        handleSaveError(error, status)
                        Observable.just(false)
                    }
            }
            .filter { it }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                Logger.logDebug(TAG, "Success in save cash payment")
                showSaveSuccess()
            }, {
                Logger.logError(TAG, "Error in save cash payment", it)
                // An error reaching this point ends the subscription. Passing false selects the
                // turning-off message in the generic case.
                handleSaveError(it, false)
            })

        compositeDisposable.add(subscription)
    }
    //endregion

    //region Private methods
    private fun inflateBinding() {
        // binding is assigned and set as the content view only when a themed inflater is returned.
        ViewUtils.createThemedInflater(this)?.let {
            binding = ScreenToolbarBinding.inflate(it)
            setContentView(binding.root)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun restoreSwitchTag() {
        // A missing or non-Boolean tag is treated as false.
        binding.switchView.isChecked = binding.switchView.tag as? Boolean ?: false
    }

    private fun loadCashPaymentData() {
        val subscription = cashPaymentPresenter.loadCashPayment()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                Logger.logDebug(TAG, "Success in load cash payment")
                showSwitchState(it)
            }, {
                Logger.logError(TAG, "Error in load cash payment", it)
                showError(it)
            })
        compositeDisposable.add(subscription)
    }

    private fun handleSaveError(error: Throwable, newValue: Boolean) {
        cashPaymentPresenter.trackToggleFailure(error, newValue)
        // The switch is restored before the message is chosen, so the message below uses the
        // requested value.
        restoreSwitchTag()
        when (error) {
            is NetworkError -> showSnackbar(getString(R.string.error_network))
            is NoInternetError -> showSnackbar(getString(R.string.error_no_internet))
            else -> {
                val message = if (newValue) {
                    getString(R.string.cash_payment_error_turning_on)
                } else {
                    getString(R.string.cash_payment_error_turning_off)
                }
                showSnackbar(message)
            }
        }
    }

    private fun showSaveSuccess() {
        // Storing the now confirmed state lets a later failed save go back to it. For example, a
        // tag of false with a successful turn-on becomes true.
        binding.switchView.tag = binding.switchView.isChecked
        val message = if (binding.switchView.isChecked) {
            getString(R.string.cash_payment_successfully_turn_on)
        } else {
            getString(R.string.cash_payment_successfully_turn_off)
        }
        ViewUtils.showShortToast(this, message)
    }

    private fun getSwitchWrappedObservable(): Observable<Boolean> {
        // A switch toggles itself before its click listener runs, so isChecked here is already the
        // value the user asked for.
        return com.jakewharton.rxbinding2.view.RxView.clicks(binding.switchView)
            .map { binding.switchView.isChecked }
    }

    private fun showSwitchState(cashMode: Boolean) {
        binding.switchView.tag = cashMode
        showSwitchOnly(cashMode)
    }

    /**
     * Network and no-internet errors show the retry view. An empty result shows the switch turned
     * off, and anything else shows the generic error view.
     */
    private fun showError(throwable: Throwable) {
        when (throwable) {
            is NetworkError,
            is NoInternetError -> showNetworkError()
            is ResultEmptyError -> showEmptyState()
            else -> showUnknownError()
        }
    }

    private fun hideAllStates() {
        binding.switchView.makeGone()
        binding.errorView.makeGone()
        binding.secondaryErrorView.makeGone()
        binding.loading.makeGone()
    }

    private fun showSwitchOnly(cashMode: Boolean) {
        hideAllStates()
        binding.switchView.makeVisible()
        binding.switchView.isChecked = cashMode
    }

    /**
     * The tag is not written here, so with no tag yet, restoreSwitchTag also falls back to false,
     * which agrees with this state.
     */
    private fun showEmptyState() {
        hideAllStates()
        showSwitchOnly(false)
    }

    private fun showLoading() {
        hideAllStates()
        binding.loading.makeVisible()
    }

    private fun showNetworkError() {
        hideAllStates()
        // This enables the view again after its click listener disabled it for a retry.
        binding.errorView.isEnabled = true
        binding.errorView.makeVisible()
    }

    private fun showUnknownError() {
        hideAllStates()
        // This enables the view again after the bindRetry listener disabled it.
        binding.secondaryErrorView.isEnabled = true
        binding.secondaryErrorView.makeVisible()
    }

    private fun showSnackbar(message: String) {
        // The dialog stream is tied to DESTROY through takeUntil instead of being added to
        // compositeDisposable.
        ViewUtils.createMessageDialog(this, message)
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe()
    }
    //endregion

    //region Companion
    companion object {
        /**
         * TAG is the class's simple name and labels every log line from this screen.
         */
        private val TAG = CashPaymentActivity::class.java.simpleName
    }
    //endregion
}
