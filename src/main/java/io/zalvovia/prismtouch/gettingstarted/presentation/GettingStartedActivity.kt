/*
 * Shows a checklist of setup steps and opens the screen for each step, using a model-view-intent
 * loop. Row clicks, resumes and launch results become NavigationEvent values pushed into events.
 * The presenter, a lazily created GettingStartedViewModel, answers with OnboardingAction states,
 * and render either redraws the checklist or launches a screen. Setup screens share one launcher
 * whose results are dropped, while the tutorial has its own launcher whose result code is sent
 * back as a transaction request. onCreate must inflate the binding before the toolbar, launchers
 * and click streams use it.
 */
package io.zalvovia.prismtouch.gettingstarted.presentation

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.KeyboardSettingActivity
import io.zalvovia.prismtouch.settings.payment.banktransfer.composer.BankListActivity
import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationActivity
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingOriginActivity
import io.zalvovia.prismtouch.settings.store.composer.SettingsStoreActivity
import io.zalvovia.prismtouch.settings.user.composer.SettingsUserActivity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivityExtra
import app.ui.binding.ToolbarBinding
import mvi.MviActivity
import mvi.MviPresenter
import app.navigation.NavigationEvent
import app.navigation.OnboardingAction
import com.jakewharton.rxbinding2.view.RxView
import app.gettingstarted.transformers.GettingStartedAction
import app.gettingstarted.transformers.MenuResult
import app.ui.LoadingDialog

@AndroidEntryPoint
class GettingStartedActivity : MviActivity<NavigationEvent, GettingStartedAction, MenuResult, OnboardingAction>() {
    /**
     * Set by initBinding and read by every update method and by bindClicks, so it must be assigned
     * before either of them runs.
     */
    private lateinit var binding: ToolbarBinding
    /**
     * Shared by every settings screen and by transaction details; its callback discards the
     * result, and the checklist is refreshed by onResume instead.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Kept separate so that only the tutorial's result is turned into an event.
     */
    private lateinit var tutorialActivityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Hands the MviActivity base the view model, which is created on first access through
     * viewModelLazy.
     */
    override val presenter: MviPresenter<NavigationEvent, GettingStartedAction, MenuResult, OnboardingAction>
        get() = viewModel

    fun onKeyboardActivationClicked(o: Any) {
        events.onNext(NavigationEvent.OpenKeyboardActivationMenu)
    }

    /**
     * Forwards the tutorial's raw result code; render later gets OpenCreateTransactionMenu, and
     * its canOpen flag decides whether transaction details open.
     */
    fun onTransactionResult(result: ActivityResult) {
        events.onNext(NavigationEvent.OpenCreateTransactionMenu(result.resultCode))
    }

    fun onTutorialClicked(o: Any) {
        events.onNext(NavigationEvent.OpenTutorialCreateTransactionMenu)
    }

    fun onMideZaClicked(o: Any) {
        events.onNext(NavigationEvent.OpenMideZaActivationMenu)
    }

    fun onUserSettingsClicked(o: Any) {
        events.onNext(NavigationEvent.OpenEmailVerificationMenu)
    }

    fun onShippingClicked(o: Any) {
        events.onNext(NavigationEvent.OpenShippingOriginMenu)
    }

    fun onStoreClicked(o: Any) {
        events.onNext(NavigationEvent.OpenStoreProfileMenu)
    }

    fun onBankTransferClicked(o: Any) {
        events.onNext(NavigationEvent.OpenBankAccountMenu)
    }

    /**
     * The up arrow shown here arrives in onOptionsItemSelected as android.R.id.home, where it
     * finishes the screen.
     */
    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun render(viewState: OnboardingAction) {
        // Loading states toggle the progress dialog, loaded states redraw the rows, and Open
        // states start a screen. Any other state falls into the empty else branch and leaves the
        // view unchanged.
        when (viewState) {
            is OnboardingAction.ChecklistLoad.Loading -> showProgress()
            is OnboardingAction.ChecklistLoad.Loaded -> showContent(viewState.gettingStartedViewEntity)
            is OnboardingAction.ChecklistReload.Reloading -> showSaving()
            is OnboardingAction.ChecklistReload.Reloaded -> showContentWithUpdate(viewState.gettingStartedViewEntity)
            is OnboardingAction.OpenKeyboardActivation -> openKeyboardSettings()
            is OnboardingAction.OpenStoreProfile -> openSettingsStore()
            is OnboardingAction.OpenBankAccount -> openBankList()
            is OnboardingAction.OpenShippingOrigin -> openShippingOrigin()
            is OnboardingAction.OpenCreateTransactionMenu -> openTransactionDetails(viewState.canOpen)
            is OnboardingAction.OpenTutorialCreateTransactionMenu -> openTutorial(viewState.tutorialActivityExtra)
            is OnboardingAction.OpenMideZaActivation -> openMideZaActivation()
            is OnboardingAction.OpenEmailVerification -> openUserSettings()
            else -> {
            }
        }
    }

     fun openBankList() {
        val intent = Intent(this, BankListActivity::class.java)
        activityResultLauncher.launch(intent)
    }

     /**
      * When canOpen is false, nothing is launched and no result comes back.
      */
     fun openTransactionDetails(canOpen: Boolean) {
        if (canOpen) {
            val intent = Intent(this, TransactionDetailsEditActivity::class.java)
            activityResultLauncher.launch(intent)
        }
    }

     fun openUserSettings() {
        val intent = Intent(this, SettingsUserActivity::class.java)
        activityResultLauncher.launch(intent)
    }

     fun openKeyboardSettings() {
        val intent = Intent(this, KeyboardSettingActivity::class.java)
        activityResultLauncher.launch(intent)
    }

     fun openMideZaActivation() {
        val intent = Intent(this, MideZaActivationActivity::class.java)
        // Tells the activation screen where it was opened from, using the same key that
        // registerLaunchers reads from this screen's own intent.
        intent.putExtra("Event source", "Getting started checklist")
        activityResultLauncher.launch(intent)
    }

     fun openShippingOrigin() {
        val intent = Intent(this, ShippingOriginActivity::class.java)
        activityResultLauncher.launch(intent)
    }

     fun openSettingsStore() {
        val intent = Intent(this, SettingsStoreActivity::class.java)
        activityResultLauncher.launch(intent)
    }

     /**
      * TutorialActivity builds the intent from the extra carried by the state, and its result
      * comes back through onTransactionResult.
      */
     fun openTutorial(extra: TutorialActivityExtra) {
        val intent = TutorialActivity.newIntent(this, extra)
        tutorialActivityResultLauncher.launch(intent)
    }

     /**
      * showProgress and showSaving show the same dialog, which is created on first use and later
      * closed by showContent or showContentWithUpdate.
      */
     fun showProgress() {
        progressDialog.show()
    }

     fun showSaving() {
        progressDialog.show()
    }

     fun showContent(entity: GettingStartedViewEntity) {
        progressDialog.dismiss()
        updateStoreButton(entity)
        updateBankButton(entity)
        updateTutorialButton(entity)
        updateTransactionButton(entity)
        updatePaymentMethodButton(entity)
        updateUserButton(entity)
        updateProgress(entity)
    }

     /**
      * Differs from showContent only by also refreshing the shipping row; both close the dialog
      * first and end with the progress bar.
      */
     fun showContentWithUpdate(entity: GettingStartedViewEntity) {
        progressDialog.dismiss()
        updateShippingButton(entity)
        updateStoreButton(entity)
        updateBankButton(entity)
        updateTutorialButton(entity)
        updateTransactionButton(entity)
        updatePaymentMethodButton(entity)
        updateUserButton(entity)
        updateProgress(entity)
    }

     /**
      * Every row updater follows one pattern: a finished step gets the done icon as its right-hand
      * drawable and is disabled, so taps stop producing click events. An unfinished step gets the
      * add icon and stays enabled.
      */
     fun updateBankButton(entity: GettingStartedViewEntity) {
        if (entity.bankAccountCompleted) {
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done, 0)
        } else {
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_add_circle_outline_black_24dp,
                0
            )
        }
        binding.titleText.isEnabled = !entity.bankAccountCompleted
    }

     fun updateUserButton(entity: GettingStartedViewEntity) {
        if (entity.emailVerified) {
            binding.detailText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done, 0)
        } else {
            binding.detailText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_add_circle_outline_black_24dp,
                0
            )
        }
        binding.detailText.isEnabled = !entity.emailVerified
    }

     /**
      * The percentage goes straight into the bar's progress. The completed count fills the single
      * format argument of the countable_of_total_step string.
      */
     fun updateProgress(entity: GettingStartedViewEntity) {
        binding.progressBar.progress = entity.completedTasksPercentage
        binding.valueText.text = getString(R.string.countable_of_total_step, entity.completedTasksCount)
    }

     fun updateShippingButton(entity: GettingStartedViewEntity) {
        if (entity.shippingOriginCompleted) {
            binding.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done, 0)
        } else {
            binding.statusText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_add_circle_outline_black_24dp,
                0
            )
        }
        binding.statusText.isEnabled = !entity.shippingOriginCompleted
    }

     fun updateTransactionButton(entity: GettingStartedViewEntity) {
        if (entity.oneTransactionCompleted) {
            binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done, 0)
        } else {
            binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_add_circle_outline_black_24dp,
                0
            )
        }
        binding.subtitleText.isEnabled = !entity.oneTransactionCompleted
    }

     /**
      * Visibility depends only on isMideZaActivationAllowed, while the icon and enabled state
      * depend on mideZaActivationCompleted. A hidden row can therefore still be marked done.
      */
     fun updatePaymentMethodButton(entity: GettingStartedViewEntity) {
        if (entity.isMideZaActivationAllowed) {
            binding.upgradePaymentMethodMenu.show()
        } else {
            binding.upgradePaymentMethodMenu.hide()
        }
        if (entity.mideZaActivationCompleted) {
            binding.upgradePaymentMethodMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done, 0)
        } else {
            binding.upgradePaymentMethodMenu.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_add_circle_outline_black_24dp,
                0
            )
        }
        binding.upgradePaymentMethodMenu.isEnabled = !entity.mideZaActivationCompleted
    }

     /**
      * Despite its name, this method reflects keyboard activation on footerText, the row that
      * bindClicks ties to the keyboard settings event.
      */
     fun updateTutorialButton(entity: GettingStartedViewEntity) {
        if (entity.keyboardActivationCompleted) {
            binding.footerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done, 0)
        } else {
            binding.footerText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_add_circle_outline_black_24dp,
                0
            )
        }
        binding.footerText.isEnabled = !entity.keyboardActivationCompleted
    }

     fun updateStoreButton(entity: GettingStartedViewEntity) {
        if (entity.storeProfileCompleted) {
            binding.actionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done, 0)
        } else {
            binding.actionText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_add_circle_outline_black_24dp,
                0
            )
        }
        binding.actionText.isEnabled = !entity.storeProfileCompleted
    }

    /**
     * The order matters: the binding must exist before the toolbar and click streams touch it.
     * AndroidX also requires launchers to be registered before the activity reaches STARTED, which
     * holds when they are registered in onCreate.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initBinding()
        setupToolbar()
        registerLaunchers()
        bindClicks()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled: Boolean
        if (item.itemId == android.R.id.home) {
            finish()
            handled = true
        } else {
            handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    /**
     * Runs on first show and again on each return from a launched screen, so the checklist is
     * reloaded after any step may have changed.
     */
    override fun onResume() {
        super.onResume()
        events.onNext(NavigationEvent.UpdateState)
    }

     fun initBinding() {
        // If no inflater comes back, the binding and content view are not set here.
        val from = ViewUtils.createThemedInflater(this)
        if (from != null) {
            binding = ToolbarBinding.inflate(from)
            setContentView(binding.root)
        }
    }

    /**
     * Scopes the view model to this activity's ViewModelStore, so the same instance survives
     * configuration changes.
     */
    private val viewModelLazy: Lazy<GettingStartedViewModel> = ViewModelLazy(GettingStartedViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

    /**
     * Builds the dialog on first access, with false as its third argument.
     */
    private val progressDialogLazy: Lazy<LoadingDialog> = lazy { LoadingDialog(this, getString(2131953515), false) }
    fun registerLaunchers() {
        // Passes the source tag from the launching intent to the presenter once per onCreate. The
        // value is null when the extra is absent.
        events.onNext(NavigationEvent.OpenWithSource(intent?.getStringExtra("Event source")))
        activityResultLauncher = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()) { result: ActivityResult -> onResultIgnored(result) }
        tutorialActivityResultLauncher = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()) { result: ActivityResult -> onTransactionResult(result) }

    }

    // The result of these screens is not used.
    fun onResultIgnored(result: ActivityResult){

    }


    /**
     * The row mapping is: statusText for shipping, actionText for store, titleText for bank
     * transfer, footerText for keyboard activation, subtitleText for the tutorial,
     * upgradePaymentMethodMenu for MideZa, and detailText for user settings. Each subscription
     * goes into compositeDisposable.
     */
    fun bindClicks() {
        compositeDisposable.add(RxView.clicks(binding.statusText)
            .subscribe { obj: Any -> onShippingClicked(obj) })
        compositeDisposable.add(RxView.clicks(binding.actionText)
            .subscribe { obj: Any -> onStoreClicked(obj) })
        compositeDisposable.add(RxView.clicks(binding.titleText)
            .subscribe { obj: Any -> onBankTransferClicked(obj) })
        compositeDisposable.add(RxView.clicks(binding.footerText)
            .subscribe { obj: Any -> onKeyboardActivationClicked(obj) })
        compositeDisposable.add(RxView.clicks(binding.subtitleText)
            .subscribe { obj: Any -> onTutorialClicked(obj) })
        compositeDisposable.add(RxView.clicks(binding.upgradePaymentMethodMenu)
            .subscribe { obj: Any -> onMideZaClicked(obj) })
        compositeDisposable.add(RxView.clicks(binding.detailText)
            .subscribe { obj: Any -> onUserSettingsClicked(obj) })
    }

    private val progressDialog: LoadingDialog
        get() = progressDialogLazy.value

    private val viewModel: GettingStartedViewModel
        get() = viewModelLazy.value

}
