/*
 * Shows one admin's name and email, either as an empty form for adding an admin or as a locked
 * view of an existing admin with a delete button. The lifecycle flows are Rx chains subscribed in
 * the init block; they fire on the navi CREATE event, stop at DESTROY, and their disposables go
 * into compositeDisposable. The initialization chain inflates the binding and reads the admin
 * extra. The chains after it read that admin to pick the title and buttons, record the baseline
 * field values used for change tracking, and arm the delete button. Saving validates the form and
 * calls the presenter's addAdmin; on success it stores the returned admin and switches the screen
 * to the existing-admin state.
 */
package io.zalvovia.prismtouch.admin.composer

import io.zalvovia.prismtouch.base.view.AddEditModeActivity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.LoginFormBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.admin.model.AdminEmailResultEvent
import io.zalvovia.prismtouch.admin.presenter.AdminPresenter
import io.zalvovia.prismtouch.admin.utils.AlreadyAnAdminError
import io.zalvovia.prismtouch.admin.utils.AnotherSellersAdminError
import io.zalvovia.prismtouch.admin.utils.InactiveEmailError
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.onboarding.model.User
import javax.inject.Inject
import app.ui.LoadingDialog
import app.ui.getTextOrEmpty
import app.util.Logger
import app.util.SpanTextHelper
import app.util.containsDot
import app.util.isAllowedChars
import app.util.isEmail
import app.util.isLengthAtLeast3
import app.util.isLengthBelow80

/**
 * The admin field decides the screen's state: null or empty means the add form, and a non-empty
 * User means an existing admin that can be deleted.
 */
@AndroidEntryPoint
class AdminDetailsActivity : AddEditModeActivity() {

    companion object {
        /**
         * Tag passed to Logger.error for this screen's failures.
         */
        val TAG: String = AdminDetailsActivity::class.java.simpleName
    }

    /**
     * Set in initBinding during the CREATE handling of observeInitialization; the other flows
     * reach the views through it.
     */
    lateinit var binding: LoginFormBinding

    @Inject
    lateinit var adminPresenter: AdminPresenter

    /**
     * observeInitialization is subscribed first. The chains subscribed after it read binding and
     * admin, and onInitLayout sets both when CREATE arrives.
     */
    init {
        observeInitialization()
        bindModeEvents()
        bindSaveEvents()
        observeUserChanges()
        observeUserLoad()
        bindDeleteFlow()
    }

    /**
     * Read from the intent in onInitLayout and replaced in showAddSuccess, so mode and the delete
     * guards see the newly added admin without the screen being reopened.
     */
    private var admin: User? = null

    //region (Delete Flow)
    private fun bindDeleteFlow() {
        // Each loginButton click goes through these steps: ignore it when there is no admin or the
        // admin is empty, ask for confirmation, then delete on the io scheduler. A cancel at any
        // of these steps is reported through trackDeleteAdminCancelled.
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.loginButton) }
            .doOnNext {
                // No admin was passed, so there is nothing to delete; the click is tracked as a
                // cancel and then dropped by the filter below.
                if(admin == null) {
                    adminPresenter.trackDeleteAdminCancelled(admin)
                }
            }
            .filter { admin != null }
            .map { admin!! }
            .doOnNext {
                if(it.isEmpty()) {
                    adminPresenter.trackDeleteAdminCancelled(it)
                }
            }
            .filter { it.isNotEmpty() }
            .flatMap {
                // Emits true or false; only true goes on to the progress dialog and the delete
                // call.
                ViewUtils.createConfirmationDialog(
                    this,
                    getString(R.string.delete_admin_title),
                    getString(R.string.delete_admin_message)
                )
            }
            .doOnNext {
                if(!it) {
                    adminPresenter.trackDeleteAdminCancelled(admin)
                }
            }
            .filter { it }
            .doOnNext { progressDialog.show() }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .map { admin!! }
            .flatMap { admin -> adminPresenter.deleteAdmin(admin)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorResumeNext { it: Throwable ->
                    showDeleteError(it, admin)
                    // Errors from deleteAdmin are shown here and swapped for User.empty, which the
                    // next filter drops. The click stream therefore survives a failed delete and
                    // the user can try again.
                    io.reactivex.Observable.just(User.empty)
                }
            }
            .filter { it.isNotEmpty() }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ admin ->
                showDeleteSuccess(admin)
            }, {
                // Only errors raised outside the inner deleteAdmin chain reach this handler, so no
                // admin is available to track.
                showDeleteError(it, null)
            })
            .let{ compositeDisposable.add(it) }
    }

    /**
     * Runs on the main thread because the inner chain switches to it before onErrorResumeNext. It
     * dismisses the progress dialog that the confirmed click opened.
     */
    private fun showDeleteError(error: Throwable, admin: User?) {
        adminPresenter.trackDeleteAdminFailed(error, admin)
        progressDialog.dismiss()
        if (error is NetworkError) {
            showMessage(getString(R.string.error_network))
        } else if (error is NoInternetError) {
            showMessage(getString(R.string.error_no_internet))
        } else {
            showMessage(
                getString(R.string.error_delete_admin)
            )
        }
    }

    /**
     * Ends the screen after a delete, so the empty result of a later click never matters.
     */
    private fun showDeleteSuccess(admin: User) {
        adminPresenter.trackDeleteAdminSucceeded(admin)
        progressDialog.dismiss()
        ViewUtils.showShortToast(this, getString(R.string.success_delete_admin))
        finish()
    }

    /**
     * Used when no admin is present: loginButton, which drives the delete flow, is hidden, and
     * backButton is shown.
     */
    private fun showDeleteState() {
        binding.titleText.setText(getString(R.string.login_edit_title))
        binding.loginButton.hide()
        binding.backButton.show()
    }

    /**
     * Used for an existing admin: loginButton is shown so the admin can be deleted, and backButton
     * is hidden.
     */
    private fun showAddState() {
        binding.titleText.setText(getString(R.string.admin_details_title))
        binding.loginButton.show()
        binding.backButton.hide()
    }
    //endregion

    private fun initBinding() {
        // If the themed inflater is null, no content view is set.
        val layoutInflater = ViewUtils.createThemedInflater(this)
        if(layoutInflater != null) {
            binding = LoginFormBinding.inflate(layoutInflater)
            setContentView(binding.root)
        }
    }

    private fun observeInitialization() {
        // When CREATE arrives, the layout is built and admin is read before the chains subscribed
        // after this one handle the same event.
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                onInitLayout(it)
            }, {
                onInitLayoutError(it)
            })
            .let { compositeDisposable.add(it) }
    }

    private fun observeUserChanges() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext {
                // The condition is true when admin is null or empty. For example, a missing extra
                // gives null, the null-safe call returns null, and null != false is true.
                if(admin?.isEmpty() != false) {
                    showDeleteState()
                    dispatchModeAction()
                }
            }
            .filter { admin != null }
            .map { admin!! }
            .filter { it.isNotEmpty() }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                showAddState()
            }
            .let { compositeDisposable.add(it) }
    }

    private fun observeUserLoad() {
        // Sets the baseline that hasUnsavedChanges compares against: empty tags for a new admin,
        // or the admin's values through fillFields.
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext {
                if(admin?.isEmpty() != false) {
                    clearFields()
                }
            }
            .filter { admin != null }
            .map { admin!! }
            .filter { it.isNotEmpty() }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe ({ admin ->
                fillFields(admin)
            }, {
                onNameFieldError(it)
            })
            .let { compositeDisposable.add(it) }
    }


    //region (Save Flow)
    override fun saveNewItem() {
    }

    override fun saveEditedItem() {
        // A failed validation emits false, which the filter drops, so nothing is sent and the
        // errors shown by the validators stay on screen.
        io.reactivex.Observable.just(validateForm())
            .filter { it }
            .doOnNext { progressDialog.show() }
            .map { buildAdminEvent() }
            .flatMap {admin ->
                adminPresenter.addAdmin(admin)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .onErrorResumeNext { it: Throwable ->
                        showAddError(it, admin)
                        // As in the delete flow, an addAdmin error is shown here and turned into
                        // User.empty, which the filter removes, so success handling only runs for
                        // a real admin.
                        io.reactivex.Observable.just(User.empty)
                    }
            }
            .filter { it.isNotEmpty() }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ admin ->
                showAddSuccess(admin)
            }, {
                // Only reached for errors outside the inner addAdmin chain, where the submitted
                // event is not known.
                Logger.error(TAG, "Error in add", it)
                showAddError(it, null)
            })
            .let{ compositeDisposable.add(it) }
    }

    /**
     * The typed admin errors are checked before the network errors; anything else gets the generic
     * add-admin message.
     */
    private fun showAddError(error: Throwable, admin: AdminEmailResultEvent?) {
        adminPresenter.trackAddAdminFailed(error, admin)
        progressDialog.dismiss()
        if (error is AlreadyAnAdminError) {
            showMessage(getString(R.string.error_already_an_admin))
        } else if (error is AnotherSellersAdminError) {
            showMessage(getString(R.string.error_another_sellers_admin))
        } else if (error is InactiveEmailError) {
            showMessage(getString(R.string.error_inactive_email_postmark))
        } else if (error is NetworkError) {
            showMessage(getString(R.string.error_network))
        } else if (error is NoInternetError) {
            showMessage(getString(R.string.error_no_internet))
        } else  {
            showMessage(getString(R.string.error_add_admin))
        }
    }

    private fun showAddSuccess(admin: User) {
        adminPresenter.trackAddAdminSucceeded(admin)
        progressDialog.dismiss()
        ViewUtils.showShortToast(
            this,
            getString(R.string.success_add_admin)
        )
        // Storing the returned admin makes mode report 1 from now on and arms the delete flow for
        // this admin.
        this.admin = admin
        binding.backButton.hide()
        fillFields(admin)
        showAddState()
    }

    private fun showMessage(message: String) {
        // The dialog subscription is not added to compositeDisposable; it ends through takeUntil
        // at DESTROY.
        ViewUtils
            .createMessageDialog(this, message)
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe()
    }

    private fun buildAdminEvent(): AdminEmailResultEvent {
        val name = binding.passwordInput.getTextOrEmpty()
        val email = binding.emailInput.getTextOrEmpty().lowercase()
        return AdminEmailResultEvent(name, email)
    }

    /**
     * Leaving add mode just closes the screen, without the cancel tracking that discardEditChanges
     * does.
     */
    override fun discardNewItem() {
        finish()
    }

    /**
     * True when either input's text differs from the baseline stored in its tag. For example, a
     * tag of "" and a typed name "Bo" counts as a change.
     */
    override fun hasUnsavedChanges(): Boolean {
        return hasNameChanged() || hasEmailChanged()
    }

    /**
     * Reports the abandoned add before finishing.
     */
    override fun discardEditChanges() {
        adminPresenter.trackAddAdminCancelled()
        finish()
    }

    /**
     * Created on first use, so showing and dismissing it in any flow reuses one dialog.
     */
    private val progressDialog: LoadingDialog by lazy {
        LoadingDialog(this, getString(R.string.processing), false)
    }

    private fun validateForm(): Boolean {
        var valid = true
        // Each validator is called before valid is read, so the && never skips it. For example, a
        // blank name and a bad email both get their error shown in one pass.
        valid = validateName() && valid
        valid = validateEmail() && valid
        return valid
    }

    private fun validateName(): Boolean {
        val name = binding.passwordInput.getTextOrEmpty()
        // The checks run in order and stop at the first failure, so only one error shows at a
        // time. For example, "a.b" gets the dot error and never reaches the length checks.
        if (name.isBlank()) {
            adminPresenter.trackEmptyName(name)
            binding.passwordLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.error_name_empty))
            binding.passwordLayout.setErrorEnabled(true)
            return false
        }
        if (name.containsDot()) {
            adminPresenter.trackInvalidName(name)
            binding.passwordLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.error_name_contain_dot))
            binding.passwordLayout.setErrorEnabled(true)
            return false
        }
        if (!name.isAllowedChars()) {
            adminPresenter.trackInvalidName(name)
            binding.passwordLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.error_invalid_name))
            binding.passwordLayout.setErrorEnabled(true)
            return false
        }
        if (!name.isLengthAtLeast3()) {
            adminPresenter.trackNameBelowMinimum(name)
            binding.passwordLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.minimum_name_length_error))
            binding.passwordLayout.setErrorEnabled(true)
            return false
        }
        if (!name.isLengthBelow80()) {
            adminPresenter.trackNameExceedsLimit(name)
            binding.passwordLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.maximum_name_length_error))
            binding.passwordLayout.setErrorEnabled(true)
            return false
        }
        // Clears any earlier error once every check passes.
        binding.passwordLayout.error = null
        binding.passwordLayout.setErrorEnabled(false)
        return true
    }

    /**
     * A blank email gets the empty-email message rather than the invalid-format one.
     */
    private fun validateEmail(): Boolean {
        val email = binding.emailInput.getTextOrEmpty()
        if (email.isBlank()) {
            adminPresenter.trackEmptyEmail(email)
            binding.emailLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.error_email_empty))
            binding.emailLayout.setErrorEnabled(true)
            return false
        }
        if (!email.isEmail()) {
            adminPresenter.trackInvalidEmail(email)
            binding.emailLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.error_email_invalid))
            binding.emailLayout.setErrorEnabled(true)
            return false
        }
        binding.emailLayout.error = null
        binding.emailLayout.setErrorEnabled(false)
        return true
    }


    private fun hasNameChanged(): Boolean {
        // Compares the tag set by clearFields or fillFields with the current text; a tag that was
        // never set counts as a change.
        return binding.passwordInput.getTag() != binding.passwordInput.getTextOrEmpty()
    }

    private fun hasEmailChanged(): Boolean {
        return binding.emailInput.getTag() != binding.emailInput.getTextOrEmpty()
    }
    //endregion

    //region (Mode Events)
    // 1 while an existing admin is shown, 2 otherwise
    override val mode: Int
        get() = if(admin?.isEmpty() == false) 1 else 2

    /**
     * Nothing to undo when leaving add mode.
     */
    override fun exitAddMode() {
    }

    /**
     * A new detached View is created on each read.
     */
    override val addView: View
    get() = View(this)

    /**
     * Unlocks both inputs that fillFields disabled and shows backButton again.
     */
    override fun exitEditMode() {
        binding.backButton.show()
        binding.emailInput.isEnabled = true
        binding.emailInput.isFocusable = true
        binding.passwordInput.isEnabled = true
        binding.passwordInput.isFocusable = true
    }

    override val editView: View
    get() = binding.backButton
    //endregion

    //region save changes between states
    private fun clearFields() {
        // An empty baseline means any typed text counts as an unsaved change.
        binding.passwordInput.setTag("")
        binding.emailInput.setTag("")
    }

    private fun fillFields(admin: User) {
        // The tags are set before the text, so the shown values become the baseline and an
        // untouched admin reports no changes. A null name becomes an empty tag.
        binding.passwordInput.setTag(admin.name ?: "")
        binding.emailInput.setTag(admin.email)
        binding.passwordInput.setText(admin.name)
        binding.passwordInput.isEnabled = false
        binding.passwordInput.isFocusable = false
        binding.emailInput.setText(admin.email)
        binding.emailInput.isEnabled = false
        binding.emailInput.isFocusable = false
    }
    //endregion

    private fun onInitLayout(b: Bundle) {
        // Builds the view first, because setupToolbar reads binding.toolbar.
        initBinding()
        setupToolbar()
        // The safe cast gives null when the extra is missing or not a User, and the other flows
        // treat null as the add state.
        admin = intent.getSerializableExtra("extra.user") as? User
    }

    private fun onInitLayoutError(e: Throwable) {
        Logger.error(TAG, "Error in initLayout", e)
    }

    private fun onNameFieldError(e: Throwable) {
        Logger.error(TAG, "Error on initNameField", e)
    }

    private fun setupToolbar() {
        // Enables the home-up arrow that onOptionsItemSelected handles as android.R.id.home.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //toolbar's back button handled here
        if (item.itemId == android.R.id.home) {
            // The home arrow goes through the unsaved-changes check instead of closing the screen
            // directly; the call to super still runs afterwards.
            confirmDiscardOrFinish()
        }
        return super.onOptionsItemSelected(item)
    }

}
