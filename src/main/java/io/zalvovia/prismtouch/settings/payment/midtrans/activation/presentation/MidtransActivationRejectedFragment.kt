/*
 * Shows the rejected step of Midtrans activation as an MVI view. User actions go as
 * ActivationState intents through intentEmitter to MidtransActivationViewModel, which serves as
 * the presenter. Each PaymentScreenState it emits is turned by render into a UI action. About 150
 * ms after the view is created, the fragment emits ConfirmationAccepted by itself. From then on,
 * an empty web-page state builds the rejected screen, a loaded page opens WebviewActivity, a
 * loading state shows a price dialog, and a ready state finishes the activity.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import midtrans.activation.ui.ActivationState
import midtrans.activation.ui.PaymentScreenState
import app.ui.binding.ConstraintItemBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import midtrans.activation.ActivationState as MidtransActivationState
import midtrans.activation.PaymentState
import mvi.MviPresenter
import app.util.SpanTextHelper

class MidtransActivationRejectedFragment : MidtransActivationBaseFragment() {

    val activationViewModel: MidtransActivationViewModel by viewModels()

    /**
     * Throws if read while item is null, that is before onCreateView or after onDestroyView.
     */
    val binding: ConstraintItemBinding get() = item!!

    private var item: ConstraintItemBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackHandler()
    }

    fun registerBackHandler() {
        // Bound to this fragment's lifecycle, so the callback is dropped when the fragment is
        // destroyed. While active, it replaces default back navigation with a SourceSelected
        // intent.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            intentEmitter.onNext(ActivationState.SourceSelected("KYC unfinished"))
        }
    }

    fun setupDescription() {
        with(binding.labelText) {
            // The clickable span handed to SpanTextHelper emits the same ConfirmationRejected
            // intent as the confirm button, so tapping the link and pressing the button act alike.
            text = SpanTextHelper.buildAnnotatedText(requireContext(), R.string.midtrans_activation_info, listOf(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    intentEmitter.onNext(ActivationState.ConfirmationState.ConfirmationRejected)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Styles the link in the primary color with no underline.
                    ds.isUnderlineText = false
                    ds.color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                }
            }))
            // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun setupClickListeners() {
        binding.confirmButton.setOnClickListener {
            intentEmitter.onNext(ActivationState.ConfirmationState.ConfirmationRejected)
        }
    }

    override val presenter: MviPresenter<ActivationState, MidtransActivationState, PaymentState, PaymentScreenState>
        get() = activationViewModel

    override fun render(viewState: PaymentScreenState) {
        // States not listed fall to else and leave the screen unchanged.
        return when (viewState) {
            is PaymentScreenState.WebPageState.WebPageEmpty -> showRejectedState()
            is PaymentScreenState.WebPageState.WebPageLoaded -> openWebView(viewState.url, viewState.title)
            is PaymentScreenState.PaymentScreenLoading -> showSubscriptionPriceInfo()
            is PaymentScreenState.PaymentScreenReady -> closeScreen()
            else -> return
        }
    }

    fun closeScreen() {
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted on the view with a 150 ms delay rather than emitted at once.
        view.postDelayed({ intentEmitter.onNext(ActivationState.ConfirmationState.ConfirmationAccepted) }, 150)
    }

    fun openWebView(url: String, title: String) {
        startActivity(Intent(requireContext(), WebviewActivity::class.java).apply {
            // The URL and title go to WebviewActivity as string extras under the keys "url" and
            // "url_title".
            putExtra("url", url)
            putExtra("url_title", title)
        })
    }

    fun showRejectedState() {
        showPrimaryToolbar(getString(R.string.midtrans_activation_rejected_toolbar_title))
        // Runs on every WebPageEmpty render. The text is rebuilt and setOnClickListener replaces
        // the old listener, so repeats do not stack handlers.
        setupDescription()
        setupClickListeners()
    }

    fun showSubscriptionPriceInfo() {
        // If the fragment is not attached to an activity, no dialog is shown.
        activity?.let {
            ViewUtils.showInfoDialog(
                it,
                getString(R.string.midtrans_activation_susbcription_price_title),
                listOf(
                    SpanTextHelper.buildAnnotatedText(it, R.string.midtrans_subscription_payment_info_1, null),
                    SpanTextHelper.buildAnnotatedText(it, R.string.midtrans_subscription_payment_info_2, null),
                    SpanTextHelper.buildAnnotatedText(it, R.string.midtrans_subscription_payment_info_3, null),
                    SpanTextHelper.buildAnnotatedText(it, R.string.midtrans_subscription_payment_info_4, null)
                )
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The result of super is discarded. The returned view always comes from the freshly
        // inflated binding.
        super.onCreateView(inflater, container, savedInstanceState)
        item = ConstraintItemBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no view references after the view is gone. binding must
        // not be read after this point.
        item = null
    }
}
