/*
 * Shows the rejected-activation screen, driven by an MVI presenter: the fragment pushes intents
 * through intentEmitter, and render reacts to the ScreenAction values that come back. After the
 * view is created the fragment emits Loaded. An EmailCancelled action then builds the rejected
 * layout, whose terms link and action button both emit Success. EmailCompose opens a mail app,
 * Dismissed finishes the hosting activity, and a back press emits an Error instead of leaving. The
 * view binding exists only between onCreateView and onDestroyView, so every UI helper goes through
 * the nullable binding.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation

import android.content.Intent
import android.net.Uri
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
import app.ui.binding.ItemCardBinding
import app.payment.flow.PaymentAction
import app.payment.flow.ScreenEffect
import io.zalvovia.prismtouch.R
import mvi.MviPresenter
import app.bankaccount.navigation.ActivationState
import app.bankaccount.navigation.HiltRejectedActivationFragment
import app.bankaccount.navigation.ScreenAction
import app.util.SpanTextHelper

class MideZaActivationRejectedFragment : HiltRejectedActivationFragment() {

    /**
     * Scoped to this fragment by viewModels(), so it lives in the fragment's own ViewModelStore
     * rather than the activity's.
     */
    private val mideZaViewModel: MideZaActivationViewModel by viewModels()

    override val presenter: MviPresenter<ActivationState, PaymentAction, ScreenEffect, ScreenAction>
        get() = mideZaViewModel

    private var binding: ItemCardBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment as lifecycle owner, so the callback is active
        // only while the fragment is started and is removed when it is destroyed.
        initBackDispatcher()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The base class result is discarded; the returned root comes from the inflated card
        // binding.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ItemCardBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared before super so that later renders see null and skip their view work instead of
        // touching a destroyed hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Notify the view model shortly after the view has been created
        view.postDelayed({
            intentEmitter.onNext(ActivationState.Status.Loaded)
        }, 150)
    }

    private fun initBackDispatcher() {
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // Consumes the back press: nothing is popped here, and the presenter receives an Error
            // intent and decides what happens next.
            intentEmitter.onNext(ActivationState.Error("KYC unfinished"))
        }
    }

    override fun render(viewState: ScreenAction) {
        // Only these three actions change the screen; every other ScreenAction is ignored.
        when (viewState) {
            is ScreenAction.Email.EmailCancelled -> {
                showRejectedState()
            }

            is ScreenAction.Email.EmailCompose -> {
                sendSupportEmail(viewState.emailAddress, viewState.subject, viewState.content)
            }

            is ScreenAction.Dismissed -> {
                finishActivity()
            }

            else -> {}
        }
    }

    private fun finishActivity() {
        requireActivity().finish()
    }

    private fun showRejectedState() {
        showAppBar()
        showPrimaryToolbar(
            getString(R.string.payment_mideza_activation_rejected_title),
        )
        setupTermsLink()
        setupActionButton()
    }

    private fun setupTermsLink() {
        binding?.apply {
            footerText?.apply {
                val spannable = SpanTextHelper.buildAnnotatedText(
                    context = requireContext(),
                    textRes = R.string.payment_mideza_fragment_action_terms,
                    clickableSpan = listOf(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            intentEmitter.onNext(ActivationState.Status.Success)
                        }

                        // Called each time the span is drawn, so the link keeps the purple colour
                        // and no underline.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false
                            ds.color = ContextCompat.getColor(requireContext(), R.color.purple)
                        }
                    })
                )
                text = spannable
                // Without LinkMovementMethod the TextView would not pass taps on to the
                // ClickableSpan.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    private fun setupActionButton() {
        binding?.apply {
            actionButton?.setOnClickListener {
                onActionClick(it)
            }
        }
    }

    private fun onActionClick(view: View) {
        intentEmitter.onNext(ActivationState.Status.Success)
    }

    private fun sendSupportEmail(emailAddress: String, subject: String, content: String) {
        // activity is null while the fragment is detached, and in that case no email is attempted.
        activity?.let { context ->
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, content)
            }

            // resolveActivity returns null when no installed app handles mailto:, and then nothing
            // is started.
            if (emailIntent.resolveActivity(context.packageManager) != null) {
                startActivity(emailIntent)
            }

        }
    }
}
