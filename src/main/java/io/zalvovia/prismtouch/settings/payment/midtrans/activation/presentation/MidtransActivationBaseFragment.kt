/*
 * Base class for the activation flow's MVI fragments, with shared UI helpers. It takes its view
 * model factory from the host activity, builds a loading dialog lazily, and shows errors as a
 * dialog or a snackbar. Its toolbar helpers pass calls through to MidtransActivationActivity.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import android.view.View
import app.ui.LoadingDialog
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import midtrans.activation.ui.ActivationState
import midtrans.activation.ui.PaymentScreenState
import mvi.BaseMviFragment
import midtrans.activation.ActivationState as MidtransActivationState
import midtrans.activation.PaymentState

abstract class MidtransActivationBaseFragment :
  BaseMviFragment<ActivationState, MidtransActivationState, PaymentState, PaymentScreenState>() {

  /**
   * The steps' view models come from the host activity's factory (the app's view model providers),
   * as these fragments have no Hilt component of their own.
   */
  override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
    get() = requireActivity().defaultViewModelProviderFactory

  /**
   * Lazy, so requireContext is first called when the dialog is used, after the fragment is
   * attached.
   */
  val progressDialog by lazy {
    LoadingDialog(requireContext(), getString(R.string.processing), false)
  }

  fun showError(errorMessage: String) {
    // take(1) ends the subscription after the dialog's first emission. Adding it to
    // compositeDisposable lets it be disposed along with the fragment's other subscriptions.
    val errorDialog = ViewUtils.createMessageDialog(requireContext(), errorMessage)
      .take(1)
      .subscribe()
    compositeDisposable.add(errorDialog)
  }

  fun showSnackbar(message: String) {
    // Shown on the activity's root content view. If the fragment is detached, the view passed is
    // null.
    ViewUtils.showErrorSnackbar(activity?.findViewById(android.R.id.content), message)
  }

  /**
   * With no activity this does nothing. The cast throws if the host is another kind of activity.
   */
  fun showPrimaryToolbar(title: String, listener: View.OnClickListener? = null) {
    (activity as MidtransActivationActivity?)?.setPrimaryToolbar(title, listener)
  }

  fun showSecondaryToolbar(title: String, subTitle: String, listener: View.OnClickListener? = null) {
    (activity as MidtransActivationActivity?)?.setSecondaryToolbar(title, subTitle, listener)
  }

}
