/*
 * Shows a checkbox-driven step of the activation flow and turns each presenter state into screen
 * updates, dialogs or navigation. The view model is exposed as the presenter, and user actions go
 * back to it as intents through intentEmitter. Back presses, toolbar clicks and the banner link
 * all emit the same SourceSelected intent. Shortly after the view is created, an NpwpSkipped
 * intent is sent. The action button then reports the checkbox value as NpwpAnswered. The binding
 * is only valid between onCreateView and onDestroyView, so render must not touch views outside
 * that window.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.binding.SettingsItemBinding
import app.util.SpanTextHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import midtrans.activation.PaymentState
import midtrans.activation.ui.ActivationState
import midtrans.activation.ui.BannerMessageAdapter
import midtrans.activation.ui.PaymentMethodsToUploadIdsDirections
import midtrans.activation.ui.PaymentScreenState
import mvi.MviPresenter

class MidtransActivationPaymentMethodsFragment : MidtransActivationBaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep views alive
     * after its view is destroyed.
     */
    private var _binding: SettingsItemBinding? = null

    /**
     * Kept so the mediator from an earlier render can be detached before setupBannerPager attaches
     * a new one.
     */
    private var bannerMediator: TabLayoutMediator? = null

    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private val getViewModel by viewModels<MidtransActivationViewModel>()

    override val presenter: MviPresenter<ActivationState, midtrans.activation.ActivationState, PaymentState, PaymentScreenState>
        get() = getViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this ties the callback to the fragment's lifecycle, and back presses emit an
        // intent instead of the default back navigation.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            intentEmitter.onNext(
                ActivationState.SourceSelected("Select payment method")
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = SettingsItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs 150 ms after each view creation, so it is sent again when the view is recreated.
        view.postDelayed({
            intentEmitter.onNext(
                ActivationState.NpwpState.NpwpSkipped
            )
        }, 150)
    }

    /**
     * Both BankActivation states rebuild the whole screen and differ only in whether the checkbox
     * starts checked. The StoreActivation states drive the progress dialog, navigation and error
     * messages. Any state not matched here is ignored.
     */
    override fun render(viewState: PaymentScreenState) {
        when (viewState) {
            is PaymentScreenState.ActivationState.BankActivation.BankActivationLoading -> {
                showUnselectedState()
            }

            is PaymentScreenState.ActivationState.BankActivation.BankActivationDone -> {
                showSelectedState()
            }

            is PaymentScreenState.ActivationState.StoreActivation.StoreActivationLoading -> {
                showLoading()
            }

            is PaymentScreenState.ActivationState.StoreActivation.StoreActivationDone -> {
                showActivationDialog()
            }

            is PaymentScreenState.ActivationState.StoreActivation.StoreActivationStep.StoreActivationStepReview -> {
                showNoInternetError()
            }

            is PaymentScreenState.ActivationState.StoreActivation.StoreActivationStep.StoreActivationStepFailed -> {
                showNetworkError()
            }

            is PaymentScreenState.ActivationState.StoreActivation.StoreActivationStep.StoreActivationStepSubmitted -> {
                showUnknownError()
            }

            is PaymentScreenState.PaymentScreenLoading -> {
                showSubscriptionInfo()
            }

            is PaymentScreenState.PaymentScreenReady -> {
                finishActivity()
            }

            else -> {

            }
        }
    }

    private fun finishActivity() {
        requireActivity().finish()
    }

    /**
     * Rebuilds the toolbar, banner, checkbox and button with the checkbox cleared, so the button
     * reads as select.
     */
    private fun showUnselectedState() {
        setupToolbar()
        setupBannerPager()
        setupCheckbox(checked = false)
        setupNextButton(checked = false)
    }

    /**
     * Same rebuild as showUnselectedState, but the checkbox is checked and the button reads as
     * next.
     */
    private fun showSelectedState() {
        setupToolbar()
        setupBannerPager()
        setupCheckbox(checked = true)
        setupNextButton(checked = true)
    }

    private fun showLoading() {
        progressDialog.show()
    }

    /**
     * Dismisses the dialog shown by showLoading before moving to the upload step.
     */
    private fun showActivationDialog() {
        progressDialog.dismiss()
        val direction = PaymentMethodsToUploadIdsDirections.paymentMethodsToUploadIds()
        navigateSafely(findNavController(), direction)
    }

    private fun showNoInternetError() {
        progressDialog.dismiss()
        showError(getString(R.string.error_no_internet))
    }

    private fun showUnknownError() {
        progressDialog.dismiss()
        showError(getString(R.string.error_unknown))
    }

    private fun showNetworkError() {
        progressDialog.dismiss()
        showError(getString(R.string.error_network))
    }

    /**
     * The listeners are set before isChecked, so if the value changes, onCheckedChanged also runs
     * and updates the button text.
     */
    private fun setupCheckbox(checked: Boolean) {
        binding.optionLayout.isSelected = true
        binding.secondLayout.setOnClickListener(::onToggleRowClick)
        binding.secondCheckBox.setOnCheckedChangeListener(::onCheckedChanged)
        binding.secondCheckBox.isChecked = checked
        binding.secondLayout.isSelected = checked
    }

    private fun setupToolbar() {
        val title = getString(R.string.midtrans_activation_toolbar_in_progress_title)
        val subtitle = getString(R.string.midtrans_activation_toolbar_sub_title_first_step)
        // The toolbar's click emits the same intent as the back press.
        showSecondaryToolbar(title, subtitle, ::onSelectPaymentMethodClick)
    }

    private fun setupNextButton(checked: Boolean) {
        updateSelectButtonText(checked)
        // Only the label depends on checked; the click handler reads the checkbox at click time.
        binding.actionButton.setOnClickListener(::onCheckboxRowClick)
    }

    private fun setupBannerPager() {
        val messages = binding.includedRow.viewPager
        val firstMessage = SpannableString.valueOf(getString(R.string.midtrans_activation_payment_methods_banner_text1))
        val note = SpanTextHelper.buildAnnotatedText(requireContext(),
            R.string.settings___midtrans_activation_select_payment_method_note,
            listOf(editSender { onLinkSpanClicked() }))

        val messageList = listOf(firstMessage, note)
        messages.adapter = BannerMessageAdapter(messageList)
        // A limit of 3 is more than the two pages built here, so both pages stay loaded.
        binding.includedRow.viewPager.offscreenPageLimit = 3
        // This runs on every bank-state render, so the old mediator is detached before a new one
        // is attached to the same pager and tabs.
        bannerMediator?.detach()
        bannerMediator = TabLayoutMediator(binding.includedRow.pagerTabs, binding.includedRow.viewPager, ::onTabConfigured).also { it.attach() }
    }

    private fun showSubscriptionInfo() {
        // activity is null once the fragment is detached, and in that case no dialog is shown.
        val context = activity
        if (context != null) {
            val title = getString(R.string.midtrans_activation_susbcription_price_title)
            val messages = listOf(
                SpanTextHelper.buildAnnotatedText(context, R.string.settings___midtrans_activation_payment_note_body_1, null),
                SpanTextHelper.buildAnnotatedText(context, R.string.settings___midtrans_activation_payment_note_body_2, null),
                SpanTextHelper.buildAnnotatedText(context, R.string.settings___midtrans_activation_payment_note_body_3, null),
                SpanTextHelper.buildAnnotatedText(context, R.string.settings___midtrans_activation_payment_note_body_4, null)
            )
            ViewUtils.showInfoDialog(context, title, messages)
        }
    }

    private fun updateSelectButtonText(checked: Boolean) {
        if (checked) {
            binding.actionButton.text = getString(R.string.app___btn_var_next)
        } else {
            binding.actionButton.text = getString(R.string.app___btn_var_select)
        }
    }

    /*
    Listener
     */

    private fun onTabConfigured(tab: TabLayout.Tab, position: Int) {
        // NOOP
    }

    /**
     * Sends the checkbox value as it is when clicked, for example true after the row has been
     * toggled on.
     */
    private fun onCheckboxRowClick(view: View) {
        intentEmitter.onNext(
            ActivationState.NpwpState.NpwpAnswered(
                binding.secondCheckBox.isChecked
            )
        )
    }

    /**
     * Flipping isChecked fires onCheckedChanged, which keeps the row selection and the label in
     * step.
     */
    private fun onToggleRowClick(view: View) {
        binding.secondCheckBox.isChecked = !binding.secondCheckBox.isChecked
    }

    /**
     * For example, checked true selects the row and sets the next label, and false clears the
     * selection and sets the select label.
     */
    private fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        binding.secondLayout.isSelected = checked
        updateSelectButtonText(checked)
    }

    private fun onSelectPaymentMethodClick(view: View) {
        intentEmitter.onNext(
            ActivationState.SourceSelected("Select payment method")
        )
    }

    /**
     * Builds the link span passed to SpanTextHelper for the banner note. It has no underline and
     * uses a fixed color.
     */
    private fun editSender(action: () -> Unit): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) = action()
            override fun updateDrawState(drawState: TextPaint) {
                drawState.isUnderlineText = false
                // requireContext throws if the span is redrawn after the fragment has detached.
                drawState.color = ContextCompat.getColor(requireContext(), R.color.core___blue_50)
            }
        }
    }

    private fun onLinkSpanClicked() {
        intentEmitter.onNext(
            ActivationState.SourceSelected("Select payment method")
        )
    }
}
