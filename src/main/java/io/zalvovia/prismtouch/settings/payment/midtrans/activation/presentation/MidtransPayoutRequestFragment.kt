/*
 * Shows a payout request screen with a toolbar, an HTML info banner, a tappable terms line, the
 * payout bank account, a balance detail list and a submit button that switches between loading and
 * content. Taps and a delayed start become ActivationIntent values pushed onto intentEmitter. The
 * view model, exposed as presenter, answers with PaymentScreenState values, and render hands each
 * one to a single show method. The header state is where the navigation argument balanceInfo is
 * read and fed back as intents. The view binding exists only between onCreateView and
 * onDestroyView, so every show method depends on running inside that window.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.MeowViewListScreenLayoutBinding
import app.util.SpanTextHelper
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.view.Toast
import io.zalvovia.prismtouch.base.view.makeVisible
import mvi.MviPresenter
import midtrans.activation.ui.ActivationState as ActivationIntent
import midtrans.activation.ui.BalanceDetailViewEntity
import midtrans.activation.ui.BalanceDetailAdapter
import midtrans.activation.ui.BannerMessageAdapter
import midtrans.activation.ui.MidtransPayoutRequestFragmentArgs
import midtrans.activation.ui.PaymentScreenState
import midtrans.activation.ui.PayoutBankEntity
import midtrans.activation.ui.PayoutHelpDirections
import midtrans.activation.PaymentState

class MidtransPayoutRequestFragment : MidtransActivationBaseFragment() {

    /**
     * The base class reads presenter, so returning the fragment-scoped viewModel makes it the
     * object that takes intents and produces the states passed to render.
     */
    override val presenter: MviPresenter<ActivationIntent, midtrans.activation.ActivationState, PaymentState, PaymentScreenState>
        get() = viewModel
    private val viewModel: MidtransActivationViewModel by viewModels()
    /**
     * Supplies balanceInfo, which showContent sends back into the view model twice.
     */
    private val args by navArgs<MidtransPayoutRequestFragmentArgs>()
    private var _binding: MeowViewListScreenLayoutBinding? = null
    /**
     * checkNotNull throws IllegalStateException if binding is read before onCreateView or after
     * onDestroyView, for example by a state rendered once the view is gone.
     */
    private val binding: MeowViewListScreenLayoutBinding
        get() = checkNotNull(_binding)

    override fun render(viewState: PaymentScreenState) {
        // Each listed subtype triggers exactly one view update, and any other PaymentScreenState
        // falls to else and leaves the screen unchanged.
        when (viewState) {
            is PaymentScreenState.PayoutSummary.PayoutSummaryHeader -> showContent(viewState.topInfo)
            is PaymentScreenState.PayoutSummary.PayoutSummaryBank -> showPayoutSummary(viewState.payoutBank)
            is PaymentScreenState.PayoutSummary.PayoutSummaryBalances -> showBalanceDetails(viewState.balanceDetails)
            is PaymentScreenState.PayoutSummary.PayoutAmount.PayoutAmountIdle -> showLoading()
            is PaymentScreenState.PayoutSummary.PayoutAmount.PayoutAmountEntered -> showSuccess(viewState.payoutAmount)
            is PaymentScreenState.PayoutSummary.PayoutAmount.PayoutAmountValidation.PayoutAmountValidationPassed -> showNetworkError()
            is PaymentScreenState.PayoutSummary.PayoutAmount.PayoutAmountValidation.PayoutAmountValidationPending -> showNoInternetError()
            is PaymentScreenState.PayoutSummary.PayoutAmount.PayoutAmountValidation.PayoutAmountValidationFailed -> showPayoutError(viewState.errorMessage)
            is PaymentScreenState.PayoutSummary.PayoutLink -> openWebview(viewState.url, viewState.title)
            else -> Unit
        }
    }

    private fun showContent(topInfo: String) {
        showPrimaryToolbar(getString(R.string.midtrans_payout_request_toolbar_title))
        // FROM_HTML_MODE_LEGACY parses the markup into a Spanned, so tags show as styling in the
        // banner rather than as literal text.
        val infoHtmlText = HtmlCompat.fromHtml(topInfo, HtmlCompat.FROM_HTML_MODE_LEGACY)
        showBanners(infoHtmlText)
        bindTermsLink()
        // Both intents carry the same args.balanceInfo, with BalanceLoaded emitted before
        // BalanceUpdated.
        intentEmitter.onNext(ActivationIntent.PayoutRequest.BalanceLoaded(args.balanceInfo))
        intentEmitter.onNext(ActivationIntent.PayoutRequest.BalanceUpdated(args.balanceInfo))
    }

    private fun showPayoutError(message: String) {
        // Each message handler first puts submitButton back to content, which undoes the spinner
        // set by showLoading.
        binding.submitButton.showContent()
        showError(message)
    }

    private fun showNetworkError() {
        binding.submitButton.showContent()
        showError(getString(R.string.error_network))
    }

    private fun showNoInternetError() {
        binding.submitButton.showContent()
        showError(getString(R.string.error_no_internet))
    }

    private fun showLoading() {
        binding.submitButton.showLoading()
    }

    private fun showSuccess(payoutAmount: String) {
        binding.submitButton.showContent()
        Toast.showToast(
            requireActivity(),
            Toast.Duration.LONG,
            getString(R.string.midtrans_payout_request_succeeded_message),
            getString(R.string.midtrans_payout_request_succeeded_title, payoutAmount),
            R.drawable.ic_toast_icon
        )
        // After the toast, the screen moves to help through the base class's navigateSafely with
        // the generated direction.
        val action = PayoutHelpDirections.actionToHelp()
        val navController = findNavController()
        navigateSafely(navController, action)
    }

    private fun bindTermsLink() {
        // Tapping this span emits BalanceEmpty, and updateDrawState drops the underline and paints
        // the link green_dark.
        val term = object : ClickableSpan() {
            override fun onClick(widget: View) {
                intentEmitter.onNext(ActivationIntent.PayoutRequest.BalanceEmpty)
            }

            override fun updateDrawState(drawState: TextPaint) {
                drawState.isUnderlineText = false
                drawState.color = ContextCompat.getColor(requireContext(), R.color.green_dark)
            }
        }
        binding.statusText.text =
            SpanTextHelper.buildAnnotatedText(requireContext(), R.string.promo_info, listOf(term))
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, so the
        // terms link would do nothing.
        binding.statusText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showPayoutSummary(payoutBank: PayoutBankEntity) {
        binding.primaryText.text = payoutBank.bankName
        binding.secondaryText.text = payoutBank.accountName
        binding.footerText.text = payoutBank.accountNumber
    }

    private fun showBanners(bannerList: Spanned) {
        // The pager gets a single page holding the parsed info text.
        binding.contentBinding.viewPager.adapter = BannerMessageAdapter(listOf(bannerList))
        binding.contentBinding.pagerTabs.makeVisible()
    }

    private fun openWebview(url: String, title: String) {
        startActivity(Intent(requireContext(), WebviewActivity::class.java).apply {
            putExtra("url", url)
            putExtra("url_title", title)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View {
        // The superclass result is ignored, and the returned view is this fragment's own inflated
        // layout.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the root to container itself.
        _binding = MeowViewListScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun showBalanceDetails(balanceDetails: List<BalanceDetailViewEntity>) {
        // A new layout manager and adapter are set each time balance details are rendered, which
        // replaces the previous list.
        binding.itemList.layoutManager = LinearLayoutManager(requireContext())
        binding.itemList.adapter = BalanceDetailAdapter(balanceDetails)
        // The listener captures this balanceDetails list, so a later submit sends back the details
        // from the most recent render.
        binding.submitButton.setOnClickListener {
            intentEmitter.onNext(ActivationIntent.PayoutRequest.BalanceDetailsLoaded(balanceDetails))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be freed, because the fragment can
        // outlive its view.
        _binding = null
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Start loading the payout data shortly after the view is laid out
        view.postDelayed({
            // No other code in this fragment starts loading. The other intents come only from
            // render or from user taps.
            intentEmitter.onNext(ActivationIntent.PayoutRequest.BalanceLoading)
        }, 150)
    }
}
