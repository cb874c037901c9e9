/*
 * Drives one step of a benefit-activation screen: lifecycle events and taps become intents on
 * intentEmitter, and the screen reacts to ScreenAction values passed to render. The presenter is
 * the fragment-scoped view model, so intents and states go through that one instance. Shortly
 * after the view is created the fragment emits Navigation.Home, and initView only runs once render
 * receives Help.Close. Each rendered state toggles contentGroup and rebinds nextButton, shows an
 * error dialog that finishes the activity when dismissed, navigates with navigateSafely, or opens
 * WebviewActivity. The binding only exists between onCreateView and onDestroyView, so every view
 * access uses ?. and does nothing outside that window.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.toSpannable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.binding.ScrollableFormBinding2
import mvi.MviPresenter
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import app.payment.flow.PaymentAction
import app.payment.flow.ScreenEffect
import app.bankaccount.navigation.ActivationState
import app.bankaccount.navigation.BenefitNavigationDirections
import app.bankaccount.navigation.Failure
import app.bankaccount.navigation.HiltBenefitActivationFragment
import app.bankaccount.navigation.Idle
import app.bankaccount.navigation.Loading
import app.bankaccount.navigation.ScreenAction
import app.bankaccount.navigation.Success

class MideZaBenefitFragment : HiltBenefitActivationFragment() {
  /**
   * viewModels() scopes the view model to this fragment, and presenter returns that same
   * instance.
   */
  private val viewModelDelegate: MideZaActivationViewModel by viewModels()
  fun getViewModel(): MideZaActivationViewModel = viewModelDelegate

  override val presenter: MviPresenter<ActivationState, PaymentAction, ScreenEffect, ScreenAction>
    get() = getViewModel()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Posting to the view delays the Home intent by 150 ms instead of sending it directly inside
    // onViewCreated.
    view.postDelayed(
      { intentEmitter.onNext(ActivationState.Navigation.Home) },
      150L
    )
  }

  /**
   * orEmpty turns a missing "Event source" extra, or an absent activity, into an empty string, so
   * Source always receives a non-null value.
   */
  private fun initView() {
    binding?.backButton?.setOnClickListener { onRetryClicked(it) }
    intentEmitter.onNext(
      ActivationState.Navigation.Source(
        activity?.intent?.getStringExtra(
          "Event source"
        ).orEmpty()
      )
    )
  }

  /**
   * Holds a value only between onCreateView and onDestroyView, and is null at any other time.
   */
  var binding: ScrollableFormBinding2? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The view returned by super is discarded, and the binding root becomes the fragment's view.
    super.onCreateView(inflater, container, savedInstanceState)
    binding = ScrollableFormBinding2.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onDestroyView() {
    // Cleared before super so the fragment keeps no reference to the destroyed view hierarchy.
    binding = null
    super.onDestroyView()
  }

  private fun onRetryClicked(view: View) {
    intentEmitter.onNext(ActivationState.Navigation.Back)
  }

  private fun navigateToFirstStep() {
    // The dialog is dismissed first so it does not stay on screen over the next destination.
    progressDialog.dismiss()
    navigateSafely(
      findNavController(),
      BenefitNavigationDirections.toSecondStep()
    )
  }

  private fun navigateToSecondStep() {
    progressDialog.dismiss()
    navigateSafely(
      findNavController(),
      BenefitNavigationDirections.toFirstStep()
    )
  }

  /**
   * Unlike the two step navigations, this one leaves progressDialog untouched.
   */
  private fun navigateToHome() {
    navigateSafely(
      findNavController(),
      BenefitNavigationDirections.toThirdStep()
    )
  }

  private fun navigateToTermsScreen() {
    navigateSafely(
      findNavController(),
      BenefitNavigationDirections.toBankAccountAction()
    )
  }

  private fun onAgreeClicked(view: View) {
    intentEmitter.onNext(ActivationState.Navigation.Confirmation.Confirm)
  }

  private fun onDeclineClicked(view: View) {
    intentEmitter.onNext(ActivationState.Navigation.Confirmation.Cancel)
  }

  /**
   * The agree and decline states differ only in which intent nextButton sends, Confirm or Cancel;
   * setting a listener replaces the old one, so the last rendered state decides.
   */
  private fun showAgreeState() {
    progressDialog.dismiss()
    binding?.contentGroup?.makeGone()
    binding?.nextButton?.setOnClickListener { onAgreeClicked(it) }
  }

  private fun showDeclineState() {
    progressDialog.dismiss()
    binding?.contentGroup?.makeGone()
    binding?.nextButton?.setOnClickListener { onDeclineClicked(it) }
  }

  /**
   * Makes contentGroup visible again, undoing the hide done by the agree and decline states.
   */
  private fun showLoading() {
    progressDialog.show()
    binding?.contentGroup?.makeVisible()
  }

  override fun showError(errorMessage: String) {
    progressDialog.dismiss()
    showErrorDialog(errorMessage)
  }

  private fun showNetworkError() {
    progressDialog.dismiss()
    showErrorDialog(getString(R.string.error_network))
  }

  private fun showNoInternetError() {
    progressDialog.dismiss()
    showErrorDialog(getString(R.string.error_no_internet))
  }

  private fun showUnknownError() {
    progressDialog.dismiss()
    showErrorDialog(getString(R.string.error_unknown))
  }

  /**
   * Passes the link in the "url" and "url_title" extras; title may be null.
   */
  private fun openWebview(url: String, title: String?) {
    val intent = Intent(requireActivity(), WebviewActivity::class.java)
    intent.putExtra("url", url)
    intent.putExtra("url_title", title)
    startActivity(intent)
  }

  /**
   * Error states map to messages: NetworkError gives error_network, Timeout gives
   * error_no_internet, NotFound gives error_unknown, and UnprocessableEntityError shows the
   * message it carries. Any state not listed is ignored.
   */
  override fun render(viewState: ScreenAction) {
    when (viewState) {
      is Failure -> {
        showDeclineState()
      }

      is Idle -> {
        showAgreeState()
      }

      is ScreenAction.Help.Close -> {
        // View setup runs only when render receives Help.Close: the primary button listener and
        // the source intent both wait for that state.
        initView()
      }

      is ScreenAction.Help.Failure.ApiFailure.NetworkError -> {
        showNetworkError()
      }

      is ScreenAction.Help.Failure.ApiFailure.NotFound -> {
        showUnknownError()
      }

      is ScreenAction.Help.Failure.ApiFailure.Timeout -> {
        showNoInternetError()
      }

      is ScreenAction.Help.Failure.ApiFailure.UnprocessableEntityError -> {
        showError(viewState.errorMessage)
      }

      is ScreenAction.Help.Failure.Retry -> {
        showLoading()
      }

      is ScreenAction.Help.Tutorial.Skip -> {
        navigateToHome()
      }

      is ScreenAction.Help.Tutorial.Start -> {
        navigateToTermsScreen()
      }

      is Loading -> {
        navigateToFirstStep()
      }

      is Success -> {
        navigateToSecondStep()
      }

      is ScreenAction.Help.LearnMore -> {
        openWebview(viewState.url,viewState.title)
      }

      else -> {}
    }
  }

  /**
   * Dismissing the dialog calls activity?.finish(), so every error path ends the host activity; if
   * the fragment is already detached, nothing is finished.
   */
  private fun showErrorDialog(errorMessage: String) {
    ViewUtils.showInfoDialog(
      requireContext(), getString(R.string.mideza_activation_error_title),
      listOf(errorMessage.toSpannable()), null
    ) { activity?.finish() }
  }
}
