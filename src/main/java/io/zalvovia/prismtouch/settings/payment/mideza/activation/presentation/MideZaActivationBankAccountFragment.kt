/*
 * Drives a bank-account selection screen. It lists existing accounts in a RecyclerView, lets the
 * user add one through AddBankDialog, ties an agreement checkbox to the chosen account and asks
 * for confirmation before moving on. User input goes out as ActivationState intents through
 * intentEmitter, and the view model, exposed as presenter, sends ScreenAction values back into
 * render, which passes each type to one small handler. The binding exists only between
 * onCreateView and onDestroyView, and handlers reach views through binding?., so view steps do
 * nothing once the view is gone.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.bankaccount.navigation.ActivationState
import app.bankaccount.navigation.HiltBankAccountActivationFragment
import app.bankaccount.navigation.ScreenAction
import app.bankaccount.navigation.MideZaActivationBankAccountFragmentArgs
import app.bankaccount.navigation.MideZaNavigationDirections
import app.payment.flow.PaymentAction
import app.payment.flow.ScreenEffect
import app.ui.binding.ListScreenBinding7
import app.util.Logger
import com.google.android.material.tabs.TabLayoutMediator
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountAdapter
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankViewEntity
import midtrans.activation.ui.BannerMessageAdapter
import mvi.MviPresenter

class MideZaActivationBankAccountFragment : HiltBankAccountActivationFragment() {

    /**
     * Created lazily by the viewModels() delegate and scoped to this fragment, so it outlives view
     * recreation.
     */
    val viewModel: MideZaActivationViewModel by viewModels()
    /**
     * Read from the fragment arguments on first access; only fromCheckpointLaunch is used, in
     * renderDismissed.
     */
    val navArgs: MideZaActivationBankAccountFragmentArgs by navArgs()
    
    /**
     * Set in onCreateView and cleared in onDestroyView; any use outside that window must expect
     * null.
     */
    var binding: ListScreenBinding7? = null
    /**
     * Null when there is no binding or no adapter yet, and initBankAccounts is what sets the
     * adapter. The cast throws if the RecyclerView holds an adapter of another type.
     */
    val bankAccountAdapter get() = binding?.recyclerView?.adapter as BankAccountAdapter?

    val addBankDialog: AddBankDialog by lazy { AddBankDialog(this) }

    /**
     * Kept so the previous mediator can be detached when the banner is rebuilt and when the view
     * is destroyed.
     */
    private var bannerMediator: TabLayoutMediator? = null

    /**
     * Hands the fragment-scoped view model to the base class as this screen's presenter.
     */
    override val presenter: MviPresenter<ActivationState, PaymentAction, ScreenEffect, ScreenAction> get() = viewModel

    /**
     * Each listed ScreenAction subtype maps to exactly one handler; any other type falls to the
     * empty else branch and changes nothing.
     */
    override fun render(viewState: ScreenAction) {
        when (viewState) {
            is ScreenAction.BankSetup.BankList.BankListLoading -> renderBankListLoading()
            is ScreenAction.BankSetup.BankList.BankAccountsLoaded -> renderBankAccounts(viewState.bankAccountViewEntities)
            is ScreenAction.BankSetup.BankAccount.BankAccountCreated -> renderAccountLoading()
            is ScreenAction.BankSetup.BankAccount.BankAccountSelection.BankAccountEdit -> renderAccountEdit(viewState.bankAccountViewEntity, viewState.index)
            is ScreenAction.BankSetup.BankAccount.BankAccountSelection.BankAccountSelected -> renderAccountSelected(viewState.bankAccountViewEntity, viewState.index)
            is ScreenAction.BankSetup.BankAccount.BankAccountError.BankAccountUpdated -> renderAccountUpdated(viewState.bankAccountViewEntity, viewState.index)
            is ScreenAction.BankSetup.BankAccount.BankAccountError.BankAccountFailed -> renderAccountFailed(viewState.errorMessage)
            is ScreenAction.BankSetup.BankAccount.BankAccountError.BankAccountRemoved-> renderAccountNoInternet()
            is ScreenAction.BankSetup.BankAccount.BankAccountError.BankAccountUnavailable -> renderAccountNetworkError()
            is ScreenAction.BankSetup.BankAccount.BankAccountError.BankAccountUnknown -> renderAccountUnknownError()
            is ScreenAction.BankSetup.BankSelection.BankSelectionNone -> showAddBankDialog()
            is ScreenAction.BankSetup.BankSelection.BankChoices.BankChoicesEmpty -> renderBanksLoading()
            is ScreenAction.BankSetup.BankSelection.BankChoices.BankChoicesCancelled -> renderBanksCancelled()
            is ScreenAction.BankSetup.BankSelection.BankChoices.BankChoicesLoaded -> renderBanks(viewState.banks)
            is ScreenAction.BankSetup.BankSelection.BankChoices.BankChoicesFailure.BankChoicesUnavailable -> renderBanksEmpty()
            is ScreenAction.BankSetup.BankSelection.BankChoices.BankChoicesFailure.BankChoicesTimeout -> renderBanksNoInternet()
            is ScreenAction.BankSetup.BankSelection.BankChoices.BankChoicesFailure.BankChoicesNotFound -> renderBanksNetworkError()
            is ScreenAction.BankSetup.BankSelection.BankChoices.BankChoicesFailure.BankChoicesDenied -> renderBanksUnknownError()
            is ScreenAction.BankSetup.BankSelection.BankSelected -> renderBankSelected(viewState.bankViewEntity)
            is ScreenAction.BankSetup.BankSelection.BankSelectionError.BankSelectionFailed -> renderSelectionFailed(viewState.reason)
            is ScreenAction.BankSetup.BankSelection.BankSelectionError.BankSelectionReset -> renderSelectionReset()
            is ScreenAction.BankSetup.BankSelection.BankSelectionError.BankSelectionRejected -> renderSelectionRejected(viewState.reason)
            is ScreenAction.BankSetup.BankSelection.BankSelectionError.BankSelectionCleared -> renderSelectionCleared()
            is ScreenAction.BankSetup.BankSelection.BankSelectionError.BankSelectionAccount -> renderSelectionAccount(viewState.bankAccountViewEntity)
            is ScreenAction.BankSetup.BankSelection.BankSelectionError.BankSelectionDismissed -> renderSelectionDismissed()
            is ScreenAction.BankSetup.BankSelection.BankAccountEntry.BankAccountEntryOpened -> renderAccountEntryLoading()
            is ScreenAction.BankSetup.BankSelection.BankAccountEntry.BankAccountEntryEdited -> renderAccountEntryEdited(viewState.bankAccountViewEntity)
            is ScreenAction.BankSetup.BankSelection.BankAccountEntry.BankAccountEntryFlow.BankAccountEntryStarted -> renderAccountEntryNoInternet()
            is ScreenAction.BankSetup.BankSelection.BankAccountEntry.BankAccountEntryFlow.BankAccountEntryPaused -> renderAccountEntryNetworkError()
            is ScreenAction.BankSetup.BankSelection.BankAccountEntry.BankAccountEntryFlow.BankAccountEntryFinished -> renderAccountEntryUnknownError()
            is ScreenAction.BankSetup.BankInfo.BankInfoShown -> enableSubmitButton()
            is ScreenAction.BankSetup.BankInfo.BankInfoHidden -> disableSubmitButton()
            is ScreenAction.BankSetup.BankForm.BankFormSubmitted -> renderFormLoading()
            is ScreenAction.BankSetup.BankForm.BankFormCancelled -> renderFormSubmitted()
            is ScreenAction.BankSetup.BankForm.BankFormResult.BankFormRejected -> renderFormRejected(viewState.errorMessage)
            is ScreenAction.BankSetup.BankForm.BankFormResult.BankFormInvalid -> renderFormInvalid(viewState.errorMessage)
            is ScreenAction.BankSetup.BankForm.BankFormResult.BankFormSaved -> renderFormNoInternet()
            is ScreenAction.BankSetup.BankForm.BankFormResult.BankFormDiscarded -> renderFormNetworkError()
            is ScreenAction.BankSetup.BankForm.BankFormResult.BankFormReset -> renderFormUnknownError()
            is ScreenAction.BankSetup.BankSetupNone -> renderConfirmationDialog()
            is ScreenAction.ShowInfoDialog -> renderInfoDialog(viewState.title, viewState.infoList)
            is ScreenAction.OpenLink -> openWebview(viewState.title, viewState.url)
            is ScreenAction.Dismissed -> renderDismissed()
            else -> {}
        }
    }

    /**
     * Rebuilds the toolbar, banner, list adapter and listeners from scratch on each call, so a
     * second bank-list render replaces the adapter and the listeners rather than adding to them.
     */
    fun initViews(banks: List<BankAccountViewEntity>) {
        setupToolbar()
        initBanner()
        initBankAccounts(banks)
        initAgreementCheckBox()
        initSubmitButton()
    }

    /**
     * Wires the screen with no accounts, then shows the error view in place of the list.
     */
    fun renderBankListLoading() {
        initViews(emptyList())
        showErrorView()
    }

    /**
     * Wires the screen with the given accounts and swaps the error view for the list.
     */
    fun renderBankAccounts(bankAccountViewEntities: List<BankAccountViewEntity>) {
        initViews(bankAccountViewEntities)
        showBankAccounts()
    }

    /**
     * First use creates the dialog through the lazy delegate, and every later bank-search handler
     * reuses that same instance.
     */
    fun showAddBankDialog() {
        addBankDialog.show()
    }

    /**
     * The callback is bound to this fragment's lifecycle and, while it is enabled, takes back
     * presses ahead of the default handling, turning them into an Error intent for the presenter.
     */
    fun initBackDispatcher() {
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            intentEmitter.onNext(ActivationState.Error("Select bank account"))
        }
    }

    fun renderAccountLoading() {
        progressDialog.show()
    }

    fun renderFormRejected(errorMessage: String) {
        progressDialog.dismiss()
        showError(errorMessage)
    }

    fun renderFormUnknownError() {
        progressDialog.dismiss()
        showError(getString(R.string.error_unknown))
    }

    fun showErrorView() {
        binding?.recyclerView?.makeGone()
        binding?.errorView?.makeVisible()
    }

    fun renderFormNetworkError() {
        progressDialog.dismiss()
        showError(getString(R.string.error_network))
    }

    fun renderAccountFailed(errorMessage: String) {
        progressDialog.dismiss()
        showError(errorMessage)
    }

    fun renderAccountNetworkError() {
        progressDialog.dismiss()
        showError(getString(R.string.error_network))
    }

    fun renderFormLoading() {
        progressDialog.show()
    }

    fun renderFormSubmitted() {
        progressDialog.dismiss()
        navigateSafely(findNavController(), MideZaNavigationDirections.toSecondStep())
    }

    fun renderFormNoInternet() {
        progressDialog.dismiss()
        showError(getString(R.string.error_no_internet))
    }

    fun renderFormInvalid(errorMessage: String) {
        progressDialog.dismiss()
        showError(errorMessage)
    }

    fun renderBanksLoading() {
        addBankDialog.showBanksLoading()
    }

    fun renderBanksNoInternet() {
        addBankDialog.showBanksError(getString(R.string.error_no_internet))
    }

    fun renderBanksEmpty() {
        addBankDialog.showBanksError(getString(R.string.midtrans_activation_bank_account_error_empty_search_bank_results))
    }

    fun renderBanksUnknownError() {
        addBankDialog.showBanksError(getString(R.string.error_unknown))
    }

    fun renderBanksNetworkError() {
        addBankDialog.showBanksError(getString(R.string.error_network))
    }

    fun renderBanksCancelled() {
        addBankDialog.cancelBankSearch()
    }

    fun renderAccountNoInternet() {
        progressDialog.dismiss()
        showError(getString(R.string.error_no_internet))
    }

    fun renderBanks(banks: List<BankViewEntity>) {
        addBankDialog.showBanks(banks)
    }

    fun renderBankSelected(bankViewEntity: BankViewEntity) {
        addBankDialog.selectBank(bankViewEntity)
    }

    fun renderSelectionRejected(reason: String) {
        addBankDialog.showSelectionRejected(reason)
    }

    fun renderSelectionFailed(reason: String) {
        addBankDialog.showSelectionFailed(reason)
    }

    fun renderSelectionCleared() {
        addBankDialog.clearSelection()
    }

    fun renderSelectionReset() {
        addBankDialog.resetSelection()
    }

    fun renderSelectionDismissed() {
    }

    fun renderSelectionAccount(bankAccountViewEntity: BankAccountViewEntity) {
        // Sends the account carried by the action back to the presenter as an AccountEdited
        // intent; nothing on screen changes here.
        intentEmitter.onNext(ActivationState.BankState.Search.AccountEdited(bankAccountViewEntity))
    }

    fun renderAccountUnknownError() {
        progressDialog.dismiss()
        showError(getString(R.string.error_unknown))
    }

    /**
     * Account-entry results close verifyingProgressDialog, the dialog opened in
     * renderAccountEntryLoading, rather than progressDialog.
     */
    fun renderAccountEntryNoInternet() {
        verifyingProgressDialog.dismiss()
        showError(getString(R.string.error_no_internet))
    }

    fun renderAccountEntryNetworkError() {
        verifyingProgressDialog.dismiss()
        showError(getString(R.string.error_network))
    }

    fun renderAccountEntryUnknownError() {
        verifyingProgressDialog.dismiss()
        showError(getString(R.string.error_unknown))
    }

    fun renderAccountEntryLoading() {
        verifyingProgressDialog.show()
    }

    /**
     * Submit is enabled only by a BankInfoShown action and disabled by BankInfoHidden.
     */
    fun enableSubmitButton() {
        binding?.actionButton?.isEnabled = true
    }

    fun disableSubmitButton() {
        binding?.actionButton?.isEnabled = false
    }

    /**
     * Closes both dialogs, appends the new account to the current adapter and shows the list,
     * which also hides an error view left by renderBankListLoading. With no adapter yet, the
     * account is not added anywhere.
     */
    fun renderAccountEntryEdited(bankAccountViewEntity: BankAccountViewEntity) {
        verifyingProgressDialog.dismiss()
        addBankDialog.dismiss()
        bankAccountAdapter?.addBankAccount(bankAccountViewEntity)
        showBankAccounts()
    }

    /**
     * The URL and title reach WebviewActivity as extras under the keys "url" and "url_title".
     */
    fun openWebview(title: String, url: String) {
        val intent = Intent(requireContext(), WebviewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("url_title", title)
        startActivity(intent)
    }

    /**
     * Updates the row at index, hides contentGroup and reports the account together with the
     * current checkbox state.
     */
    fun renderAccountUpdated(bankAccountViewEntity: BankAccountViewEntity, index: Int) {
        progressDialog.dismiss()
        bankAccountAdapter?.updateBankAccount(bankAccountViewEntity, index)
        binding?.contentGroup?.makeGone()
        sendAgreementChanged(bankAccountViewEntity)
    }

    /**
     * Each entry is copied into a SpannableStringBuilder, and its URLSpans are swapped for
     * clickable spans, so a link tap reaches the presenter as a Link intent. A null list shows an
     * empty dialog, and a null title becomes "" in those intents.
     */
    fun renderInfoDialog(title: String?, entries: List<Spanned>?) {
        val message = entries?.map { text ->
            SpannableStringBuilder(text).also { builder ->
                builder.getSpans(0, text.length, URLSpan::class.java).forEach { urlSpan ->
                    replaceUrlSpan(builder, urlSpan, title ?: "")
                }
            }
        } ?: emptyList()
        // The dialog title comes from a fixed string resource; the title argument travels only
        // with the link intents.
        ViewUtils.showInfoDialog(requireContext(), getString(R.string.midtrans_activation_info_payout_title), message)
    }

    /**
     * Updates the row, shows contentGroup, clears the agreement checkbox, scrolls down and reports
     * the account.
     */
    fun renderAccountSelected(bankAccount: BankAccountViewEntity, index: Int) {
        progressDialog.dismiss()
        bankAccountAdapter?.updateBankAccount(bankAccount, index)
        binding?.contentGroup?.makeVisible()
        // If the box was checked, this change fires the checkbox listener, which sends
        // PassbookAgreement with the adapter's selection before the explicit send at the end. If
        // it was already unchecked, the listener is not called.
        binding?.checkBox?.isChecked = false
        // The 100 ms delay gives the layout pass that follows showing contentGroup time to run
        // before subtitleText.bottom is read; 0 is used without a binding. The lambda reads
        // binding again, so it does nothing if the view was destroyed meanwhile.
        binding?.scrollView?.postDelayed({
            binding?.scrollView?.smoothScrollTo(0, binding?.subtitleText?.bottom ?: 0)
        }, 100)
        sendAgreementChanged(bankAccount)
    }

    /**
     * Same steps as renderAccountUpdated: row update, contentGroup hidden and the account reported
     * with the checkbox state.
     */
    fun renderAccountEdit(bankAccount: BankAccountViewEntity, index: Int) {
        progressDialog.dismiss()
        bankAccountAdapter?.updateBankAccount(bankAccount, index)
        binding?.contentGroup?.makeGone()
        sendAgreementChanged(bankAccount)
    }

    /**
     * The two title strings are looked up by numeric resource id, and the toolbar action sends a
     * Notice intent.
     */
    fun setupToolbar() {
        showSecondaryToolbar(getString(2131953732), getString(2131953734)) {
            intentEmitter.onNext(ActivationState.Notice("Select bank account"))
        }
    }

    fun initBanner() {
        binding?.includedLayout?.run {
            // Detaching the earlier mediator first removes its listeners from the pager and tabs
            // before a new one is attached to the same views.
            bannerMediator?.detach()
            viewPager.adapter = BannerMessageAdapter(listOf(SpannableString.valueOf(getString(R.string.midtrans_activation_bank_accont_banner_text1)), SpannableString.valueOf(getString(R.string.midtrans_activation_bank_accont_banner_text2))))
            // With the two banner pages, a limit of 3 keeps both pages created.
            viewPager.offscreenPageLimit = 3
            // The configure callback sets nothing, so the tabs get no text or icons and only mark
            // the current page.
            bannerMediator = TabLayoutMediator(pagerTabs, viewPager) { _, _ ->
            }.also { it.attach() }
        }
    }

    /**
     * Replaces one URLSpan with a ClickableSpan over the same range, so a link tap goes to the
     * presenter instead of being opened by the URLSpan.
     */
    fun replaceUrlSpan(builder: SpannableStringBuilder, span: URLSpan, title: String) {
        val start: Int = builder.getSpanStart(span)
        val end: Int = builder.getSpanEnd(span)
        // Start, end and flags are read before removal so the new span keeps the same range and
        // inclusiveness.
        val flags: Int = builder.getSpanFlags(span)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // span.url is read at tap time from the removed URLSpan object, which still holds
                // its URL.
                intentEmitter.onNext(ActivationState.Link(title, span.url))
            }

            override fun updateDrawState(ds: TextPaint) {
                // The link is drawn without underline and in R.color.blue; requireContext is
                // called on every redraw.
                ds.setUnderlineText(false)
                ds.setColor(ContextCompat.getColor(requireContext(), R.color.blue))
            }
        }
        builder.setSpan(clickableSpan, start, end, flags)
        // Removing the URLSpan leaves the new span as the only clickable one over that text.
        builder.removeSpan(span)
    }

    /**
     * Each tap emits Submitted; whether the button can be tapped is set by enableSubmitButton and
     * disableSubmitButton.
     */
    fun initSubmitButton() {
        binding?.actionButton?.setOnClickListener {
            intentEmitter.onNext(ActivationState.BankState.Submitted)
        }
    }

    /**
     * Every change, in either direction, reports the adapter's current selection, which may be
     * null, with the new checked state.
     */
    fun initAgreementCheckBox() {
        binding?.checkBox?.setOnCheckedChangeListener { _, _ ->
            sendAgreementChanged(bankAccountAdapter?.selectedBankAccount())
        }
    }

    /**
     * Replaces any previous adapter, so earlier rows and the selection are dropped on each call.
     */
    fun initBankAccounts(banks: List<BankAccountViewEntity>) {
        // The value from the adapter callback is destructured into position, index and account,
        // which go unchanged into an AccountSelected intent.
        binding?.recyclerView?.adapter = BankAccountAdapter { (position, index, bankAccount) ->
            intentEmitter.onNext(ActivationState.BankState.AccountSelected(position, index, bankAccount))
        }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        // Goes through the getter, so it reaches the adapter just set above.
        bankAccountAdapter?.setBankAccounts(banks)
        // Tapping the title emits Search.Cleared.
        binding?.titleText?.setOnClickListener {
            intentEmitter.onNext(ActivationState.BankState.Search.Cleared)
        }
    }

    /**
     * A null account is passed through as is; with no binding, the agreement is reported as false.
     */
    fun sendAgreementChanged(bankAccountViewEntity: BankAccountViewEntity?) {
        intentEmitter.onNext(ActivationState.BankState.PassbookAgreement(bankAccountViewEntity, binding?.checkBox?.isChecked ?: false))
    }

    /**
     * Undoes showErrorView.
     */
    fun showBankAccounts() {
        binding?.errorView?.makeGone()
        binding?.recyclerView?.makeVisible()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here rather than in onCreateView so view recreation does not add the back
        // callback again.
        initBackDispatcher()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The result of the base call is ignored; the returned view is the binding root inflated
        // just below.
        super.onCreateView(inflater, container, savedInstanceState)
        ListScreenBinding7.inflate(inflater, container, false).also {
            binding = it
        }
        return binding?.root
    }

    override fun onDestroyView() {
        bannerMediator?.detach()
        bannerMediator = null
        // After this, binding-based steps in render handlers do nothing until the next
        // onCreateView.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is wired here; listeners and the adapter are set only when render receives
        // BankListLoading or BankAccountsLoaded.
        view.postDelayed({intentEmitter.onNext(ActivationState.BankState.Empty)}, 150)
    }

    fun renderDismissed() {
        // The fromCheckpointLaunch argument chooses the dismiss action; otherwise the nav controller
        // navigates up.
        if (navArgs.fromCheckpointLaunch) {
            navigateSafely(findNavController(), MideZaNavigationDirections.toFirstStep())
        } else {
            findNavController().navigateUp()
        }
    }

    fun renderConfirmationDialog() {
        // take(1) keeps only the first answer and filter passes only true, so AccountReady is sent
        // once, on confirm, with the selected account (possibly null). The subscription is held in
        // compositeDisposable.
        compositeDisposable.add(ViewUtils.createTwoButtonDialog(requireContext(), getString(R.string.midtrans_activation_bank_account_confirmation_title), getString(R.string.midtrans_activation_bank_account_confirmation_message), getString(R.string.midtrans_activation_bank_account_confirmation_positive), getString(R.string.midtrans_activation_bank_account_confirmation_negative))
            .take(1)
            .filter { it }
            .subscribe({
                // The selection is read when the user confirms, not when the dialog opened.
                intentEmitter.onNext(ActivationState.BankState.AccountReady(bankAccountAdapter?.selectedBankAccount()))
            }, {
                // On a dialog error, only a log entry is written and no intent is sent.
                Logger.logError(TAG, "Error in renderConfirmationDialog", it)
            }))
    }

    companion object {
        /**
         * Log tag used by renderConfirmationDialog.
         */
        val TAG = MideZaActivationBankAccountFragment::class.java.simpleName
    }
}
