/*
 * Shows the form for adding a bank account during Midtrans activation and works as a thin view.
 * User input becomes ActivationState.AccountState.BankSetupState intents on the fragment's
 * intentEmitter, while the fragment decides what is shown through the public show, hide and reset
 * methods. The chosen bank is kept in the bank name field's tag until submit reads it. Typing
 * emits search queries, except for text the dialog sets itself.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.AddBankDialogBinding
import app.ui.getTextOrEmpty
import app.ui.scrollNestedToTop
import app.util.SpanTextHelper
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import midtrans.activation.ui.ActivationState

class AddBankDialog(private val midtransActivationBaseFragment: MidtransActivationBaseFragment) :
    AppCompatDialog(midtransActivationBaseFragment.requireContext()) {

  private lateinit var binding: AddBankDialogBinding
  /**
   * Set to false before the dialog changes the bank name text itself; the next text-change
   * callback then emits no search query and sets it back to true.
   */
  private var textChangeEnabled = true

  override fun dismiss() {
    super.dismiss()
    // Every dismissal clears the form, so the dialog opens empty the next time.
    resetForm()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setUpWindow must run first because it creates binding, which setUpViews reads.
    setUpWindow()
    setUpViews()
  }

  fun getAdapter(): BankAdapter? {
    // The cast yields null while no adapter is set.
    return binding.bankNameResults.adapter as BankAdapter?
  }

  fun hideProgress() {
    binding.bankName.hideLoading()
  }

  fun resetInputs() {
    // Unlike resetForm, this drops the selected bank but leaves the typed bank name and the
    // account number as they are.
    binding.bankName.tag = null
    binding.bankName.hideLoading()
    binding.bankNameResults.makeGone()
  }

  private fun setUpViews() {
    binding.bankNameResults.adapter = BankAdapter { bank ->
      midtransActivationBaseFragment.intentEmitter
          .onNext(ActivationState.AccountState.BankSetupState.BankSelected(bank))
    }

    binding.bankNameResults.layoutManager = LinearLayoutManager(midtransActivationBaseFragment.requireContext())
    binding.bankName.setOnTextChange {
      if (textChangeEnabled) {
        midtransActivationBaseFragment.intentEmitter
            .onNext(ActivationState.AccountState.BankSetupState.BankSearchQuery(it.toString()))
      } else {
        textChangeEnabled = true
      }
    }

    binding.submitButton.setOnClickListener { submitClicked(it) }
    binding.cancelButton.setOnClickListener { cancelClicked(it) }
  }

  private fun setUpWindow() {
    // The no-title feature has to be requested before setContentView, because Android refuses it
    // afterwards.
    requestWindowFeature(Window.FEATURE_NO_TITLE)

    // binding is assigned only when a themed inflater is returned.
    ViewUtils.createThemedInflater(context)?.let {
      binding = AddBankDialogBinding.inflate(it)
      setContentView(binding.root)
    }

    // The dialog spans the full screen width, and its height fits the content.
    window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.WRAP_CONTENT)
  }

  fun clearError() {
    binding.accountNumberContainer.error = null
    binding.accountNumberContainer.isErrorEnabled = false
  }

  private fun resetForm() {
    textChangeEnabled = false
    binding.bankName.setText("")
    binding.bankName.tag = null
    binding.bankNameResults.makeGone()
    binding.bankName.hideLoading()
    hideProgress()

    binding.accountNumber.setText("")

    clearError()
  }

  private fun submitClicked(view: View) {
    // If the tag holds no BankViewEntity, the bank code, id and name are sent as empty strings.
    val bankViewEntity = BankAccountViewEntity(bankCode = (binding.bankName.tag as? BankViewEntity)?.code
        ?: "",
        bankId = (binding.bankName.tag as? BankViewEntity)?.id ?: "",
        bankName = (binding.bankName.tag as? BankViewEntity)?.name ?: "",
        accountNumber = binding.accountNumber.getTextOrEmpty())
    midtransActivationBaseFragment.intentEmitter.onNext(ActivationState.AccountState.BankSetupState.BankAccountPicked(bankViewEntity))
  }

  private fun cancelClicked(view: View) {
    resetForm()
    dismiss()
  }

  fun showSelectedBank(bankViewEntity: BankViewEntity) {
    // Suppresses the search that the setText below would otherwise trigger.
    textChangeEnabled = false
    binding.bankName.setText(bankViewEntity.name)
    // submitClicked later reads the selected bank from this tag.
    binding.bankName.tag = bankViewEntity
    binding.bankName.hideLoading()
    binding.bankNameResults.makeGone()
    binding.bankName.hideLoading()
  }

  fun showBankSearchError(errorMessage: String) {
    binding.bankNameResults.makeVisible()
    binding.bankName.hideLoading()
    // The error is shown as a single list row, built from a BankViewEntity that carries only the
    // message.
    getAdapter()?.setBanks(listOf(BankViewEntity(errorMessage = errorMessage)))
  }

  fun showAccountNumberError(reason: String) {
    binding.accountNumberContainer.error = SpanTextHelper.applyDefaultFont(
        midtransActivationBaseFragment.requireContext(),
        reason)
    binding.accountNumberContainer.isErrorEnabled = true
    // Scrolls the form so the account number field is in view.
    binding.addAccountContainer.scrollNestedToTop(binding.accountNumberContainer)
  }

  fun showBankNameError(reason: String) {
    binding.bankName.setErrorText(reason)
    binding.bankNameResults.makeGone()
    binding.addAccountContainer.scrollNestedToTop(binding.bankName)
  }

  fun showBankNameIdle() {
    binding.bankName.setErrorText(null)
    binding.bankNameResults.makeGone()
    binding.bankName.hideLoading()
  }

  fun showBankResults(banks: List<BankViewEntity>) {
    getAdapter()?.setBanks(banks)
    binding.bankNameResults.makeVisible()
    binding.bankName.hideLoading()
  }

}
