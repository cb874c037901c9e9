/*
 * A dialog for adding a bank account: the user types a bank name, picks one from the results list,
 * enters an account number and submits. Each of these actions goes only to the owning fragment's
 * intentEmitter as an ActivationState.BankState.Search intent; the fragment then drives what is
 * shown by calling the public show, select and reset methods. The chosen bank is held as the tag
 * of the bank name field, and textChangeEnabled lets code set that field's text without starting a
 * search.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.bankaccount.navigation.ActivationState
import app.ui.binding.AddBankDialogBinding
import app.ui.getTextOrEmpty
import app.ui.scrollNestedToTop
import app.util.SpanTextHelper
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAdapter
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankViewEntity

/**
 * The add-bank-account dialog of the MideZa bank account step: searching a bank, picking it and
 * entering the account number go to the fragment's intents as BankState.Search steps.
 */
class AddBankDialog(private val fragment: MideZaActivationBankAccountFragment) :
    AppCompatDialog(fragment.requireContext()) {

  private lateinit var binding: AddBankDialogBinding
  /** False while code fills the bank field, so that text change does not start a search. */
  private var textChangeEnabled = true

  /**
   * Dismissing also resets the bank field, its tag and errors, and the account number, so the next
   * time the dialog opens it starts blank.
   */
  override fun dismiss() {
    super.dismiss()
    resetSelection()
    binding.accountNumber.setText("")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    // The themed inflater is required; `!!` throws if it is null.
    binding = AddBankDialogBinding.inflate(ViewUtils.createThemedInflater(context)!!)
    setContentView(binding.root)
    // Stretches the dialog to the full window width and lets its height follow the content; this
    // runs after setContentView.
    window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

    // Tapping a result row only emits BankChosen; the field is filled only when the fragment calls
    // selectBank.
    binding.bankNameResults.adapter = BankAdapter { bank ->
      fragment.intentEmitter.onNext(ActivationState.BankState.Search.BankChosen(bank))
    }
    binding.bankNameResults.layoutManager = LinearLayoutManager(context)
    // When the flag is off, the one change caused by code is skipped and the flag is turned back
    // on, so the next change made by the user searches again. Example: selectBank turns the flag
    // off, then sets the text to the bank's name; that change emits no Query.
    binding.bankName.setOnTextChange {
      if (textChangeEnabled) {
        fragment.intentEmitter.onNext(ActivationState.BankState.Search.Query(it.toString()))
      } else {
        textChangeEnabled = true
      }
    }
    binding.submitButton.setOnClickListener {
      // With no bank chosen the tag is null, so AccountChosen carries empty code, id and name
      // strings together with the typed account number.
      val bank = binding.bankName.tag as? BankViewEntity
      fragment.intentEmitter.onNext(ActivationState.BankState.Search.AccountChosen(BankAccountViewEntity(
          bankCode = bank?.code ?: "", bankId = bank?.id ?: "", bankName = bank?.name ?: "",
          accountNumber = binding.accountNumber.getTextOrEmpty())))
    }
    binding.cancelButton.setOnClickListener { dismiss() }
  }

  /**
   * Null while no adapter is set, so the callers' `adapter()?` calls then do nothing.
   */
  private fun adapter() = binding.bankNameResults.adapter as BankAdapter?

  fun showBanksLoading() {
    binding.bankName.showLoading()
  }

  /** The error is shown as a single result row that carries the message. */
  fun showBanksError(errorMessage: String) {
    binding.bankNameResults.makeVisible()
    binding.bankName.hideLoading()
    adapter()?.setBanks(listOf(BankViewEntity(errorMessage = errorMessage)))
  }

  /**
   * Stops only the loading indicator; the current results list stays as it is.
   */
  fun cancelBankSearch() {
    binding.bankName.hideLoading()
  }

  fun showBanks(banks: List<BankViewEntity>) {
    adapter()?.setBanks(banks)
    binding.bankNameResults.makeVisible()
    binding.bankName.hideLoading()
  }

  /**
   * The flag is turned off before setText, so filling in the chosen bank's name starts no new
   * search; the tag is what submit reads back.
   */
  fun selectBank(bankViewEntity: BankViewEntity) {
    textChangeEnabled = false
    binding.bankName.setText(bankViewEntity.name)
    binding.bankName.tag = bankViewEntity
    binding.bankName.hideLoading()
    binding.bankNameResults.makeGone()
  }

  /**
   * Puts the error under the account number and scrolls the container so that field comes into
   * view.
   */
  fun showSelectionRejected(reason: String) {
    binding.accountNumberContainer.error = SpanTextHelper.applyDefaultFont(context, reason)
    binding.accountNumberContainer.isErrorEnabled = true
    binding.addAccountContainer.scrollNestedToTop(binding.accountNumberContainer)
  }

  /**
   * Puts the error on the bank name field, hides the results and scrolls to that field.
   */
  fun showSelectionFailed(reason: String) {
    binding.bankName.setErrorText(reason)
    binding.bankNameResults.makeGone()
    binding.addAccountContainer.scrollNestedToTop(binding.bankName)
  }

  /**
   * Clears only the account number error; resetSelection also clears the bank name error.
   */
  fun clearSelection() {
    binding.accountNumberContainer.error = null
    binding.accountNumberContainer.isErrorEnabled = false
  }

  fun resetSelection() {
    textChangeEnabled = false
    binding.bankName.setText("")
    binding.bankName.tag = null
    binding.bankName.setErrorText(null)
    binding.bankNameResults.makeGone()
    binding.bankName.hideLoading()
    clearSelection()
  }
}
