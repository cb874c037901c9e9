/*
 * Shows the final activation screen and turns user actions into ActivationState events pushed to
 * intentEmitter. Shortly after the view is created it emits Accepted. render then reacts to the
 * ScreenAction values it receives: it shows the completed layout with a terms list, opens a terms
 * URL, a link or a terms detail dialog, or closes the activity. Links inside the terms detail text
 * are rewritten so that tapping one emits a Link event instead of opening the URL directly.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.bankaccount.navigation.ActivationState
import app.bankaccount.navigation.HiltCompletedActivationFragment
import app.bankaccount.navigation.ScreenAction
import app.bankaccount.navigation.TermsConditionsViewEntity
import app.payment.flow.PaymentAction
import app.payment.flow.ScreenEffect
import app.ui.binding.ItemCardBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import mvi.MviPresenter

class MideZaActivationCompletedFragment : HiltCompletedActivationFragment() {

    /**
     * The view model is scoped to this fragment and exposed as its presenter.
     */
    private val viewModel: MideZaActivationViewModel by viewModels()

    override val presenter: MviPresenter<ActivationState, PaymentAction, ScreenEffect, ScreenAction>
        get() = viewModel

    /**
     * The binding is only non-null between onCreateView and onDestroyView. The helpers below that
     * touch views return early when it is null.
     */
    private var binding: ItemCardBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackCallback()
    }

    private fun registerBackCallback() {
        // The callback is registered with this fragment as the lifecycle owner, so it is removed
        // when the fragment is destroyed. A back press emits an Error event instead of the default
        // back navigation.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            intentEmitter.onNext(ActivationState.Error("Activation completed"))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view returned by super is ignored, and the binding root is used as this fragment's
        // view.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ItemCardBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // The binding is cleared before super so it no longer holds views once they are destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Accepted is emitted 150 ms after the view is created, not during onViewCreated itself.
        view.postDelayed({ emitDoneEvent() }, 150)
    }

    private fun bindButtonListener() {
        // The action button emits Declined, not Accepted.
        binding?.actionButton?.setOnClickListener { intentEmitter.onNext(ActivationState.TermsState.Declined) }
    }

    private fun emitDoneEvent() {
        intentEmitter.onNext(ActivationState.TermsState.Accepted)
    }

    private fun renderTncList(tncList: List<TermsConditionsViewEntity>) {
        val currentBinding = binding ?: return
        // An empty list hides both the footer and the list instead of showing an empty list.
        if (tncList.isEmpty()) {
            currentBinding.footerText.makeGone()
            currentBinding.itemList.makeGone()
        } else {
            currentBinding.footerText.makeVisible()
            currentBinding.itemList.makeVisible()
            // A new adapter and layout manager are set on every render. Tapping a term emits
            // TermsDisplayed carrying that term.
            currentBinding.itemList.adapter = TncAdapter(tncList) { term ->
                intentEmitter.onNext(ActivationState.TermsState.TermsDisplayed(term))
            }
            currentBinding.itemList.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    override fun render(viewState: ScreenAction) {

        // Any other ScreenAction falls to the else branch and is ignored.
        when (viewState) {
            is ScreenAction.Terms.TermsList -> {
                showCompleted(viewState.tncList)
            }

            is ScreenAction.Terms.TermsUrl -> {
                // This branch opens the URL in a webview and also finishes the host activity.
                openUrlAndFinish(viewState.url)
            }

            is ScreenAction.Terms.TermsDetail -> {
                showTermsDetail(viewState.tncDetail)
            }

            is ScreenAction.OpenLink -> {
                openWebview(viewState.title, viewState.url)
            }

            is ScreenAction.Dismissed -> {
                closeActivity()
            }

            else -> Unit
        }
    }

    private fun closeActivity() {
        requireActivity().finish()
    }

    private fun showCompleted(tncList: List<TermsConditionsViewEntity>) {
        // The app bar is shown again and the toolbar gets the completed title with no back button.
        // The action button is then wired and the terms list drawn.
        showAppBar()
        val title = getString(R.string.completed)
        showPrimaryToolbar(title)
        bindButtonListener()
        renderTncList(tncList)
    }

    private fun openWebview(title: String, url: String) {
        val intent = Intent(requireContext(), WebviewActivity::class.java)
        // The url and title are passed as the url and url_title extras, the same keys
        // openUrlAndFinish uses.
        intent.putExtra("url", url)
        intent.putExtra("url_title", title)
        startActivity(intent)
    }

    private fun showTermsDetail(tncDetail: TermsConditionsViewEntity) {
        // Each content string becomes one styled paragraph for the dialog. For example, two
        // contents where only the second holds a URLSpan give two builders, and only the second
        // has its span swapped.
        val message = tncDetail.contents.map {
            val sb = SpannableStringBuilder(it)

            sb.getSpans(0, it.length, URLSpan::class.java).forEach { span ->
                sb.replaceUrlSpan(span,tncDetail)
            }

            sb
        }

        ViewUtils.showInfoDialog(
            requireContext(),
            tncDetail.title,
            message
        )
    }

    // Swaps a plain URL span for a clickable span that sends the link through the intent stream.
    private fun SpannableStringBuilder.replaceUrlSpan(oldSpan: URLSpan, term:TermsConditionsViewEntity) {
        // The old span's start, end and flags are copied so the replacement covers exactly the
        // same text range.
        val start = getSpanStart(oldSpan)
        val end = getSpanEnd(oldSpan)
        val flags = getSpanFlags(oldSpan)

        val replacement = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // oldSpan is captured by this closure, so its url is still read at click time even
                // after the span has been removed from the text.
                intentEmitter.onNext(ActivationState.Link(term.title, oldSpan.url))
            }

            override fun updateDrawState(ds: TextPaint) {
                // The link is drawn without an underline, in colorPrimary.
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)

            }
        }

        setSpan(replacement, start, end, flags)
        removeSpan(oldSpan)
    }

    private fun openUrlAndFinish(url: String) {
        // Nothing happens if the fragment is detached. Otherwise the webview opens with the terms
        // title and the host activity is finished.
        activity?.let {
            val intent = Intent(it, WebviewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("url_title", getString(R.string.tnc_mideza_title))
            startActivity(intent)
            it.finish()
        }
    }
}
