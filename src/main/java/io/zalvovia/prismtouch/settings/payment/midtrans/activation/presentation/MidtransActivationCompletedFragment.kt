/*
 * Shows a blur-card screen for a completed Midtrans activation by drawing each PaymentScreenState
 * from a shared MVI presenter, and turns user taps into ActivationState intents pushed through
 * intentEmitter. render sends each state to one helper: balance variants, loading, error, blur
 * overlay, dialogs, navigation to payout request, or a web view activity. The view binding exists
 * only between onCreateView and onDestroyView. Loading starts with a ContentLoading intent posted
 * 150 ms after the view is created. Click listeners and the blur setup are wired only when the
 * promo list state arrives through showPromoScreen, which also emits AgreementChanged(null).
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.BlurCardBinding
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.model.DetailViewEntity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import midtrans.activation.ActivationState as ActivationAction
import midtrans.activation.PaymentState
import midtrans.activation.ui.ActivationState
import midtrans.activation.ui.BalanceSectionViewEntity
import midtrans.activation.ui.CompletedFragmentDirections
import midtrans.activation.ui.PaymentScreenState
import mvi.MviPresenter
import androidx.navigation.fragment.NavHostFragment
import eightbitlab.com.blurview.RenderScriptBlur
import app.util.SpanTextHelper

class MidtransActivationCompletedFragment : MidtransActivationBaseFragment() {

    /**
     * Returns the fragment-scoped viewModel, so the base class and this fragment talk to the same
     * presenter instance.
     */
    override val presenter: MviPresenter<ActivationState, ActivationAction, PaymentState, PaymentScreenState>
        get() = viewModel

    val viewModel by viewModels<MidtransActivationViewModel>()

    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared so the fragment holds no
     * views after they are destroyed.
     */
    var binding: BlurCardBinding? = null

    /**
     * Uses !!, so calling any view helper outside the binding's lifetime throws
     * NullPointerException.
     */
    val b: BlurCardBinding get() = binding!!

    override fun render(state: PaymentScreenState) {
        // Each state maps to exactly one helper, and unlisted states fall to else and leave the UI
        // unchanged. RewardsSection and RewardsSectionUpdate differ only in whether a payout can
        // be requested.
        when (state) {
            is PaymentScreenState.Rewards.RewardsPromoList -> showPromoScreen(state.promos)
            is PaymentScreenState.Rewards.Balance.RewardsLoading -> showLoading()
            is PaymentScreenState.Rewards.Balance.RewardsSection -> showBalanceWithPayout(state.balanceSection)
            is PaymentScreenState.Rewards.Balance.RewardsSectionUpdate -> showBalanceWithoutPayout(state.balanceSection)
            is PaymentScreenState.Rewards.Balance.RewardsError -> showBalanceError(state.errorMessage, state.retriable)
            is PaymentScreenState.Rewards.Balance.RewardsBlurView -> showBlurView()
            is PaymentScreenState.Rewards.Balance.RewardsIdleState -> hideBlurView()
            is PaymentScreenState.Rewards.RewardsDetails -> showDetailsDialog(state.title, state.description, state.details)
            is PaymentScreenState.Rewards.RewardsBalanceSection -> openPayoutNavigation(state.balanceSection)
            is PaymentScreenState.Rewards.RewardsEmpty -> openDefaultNavigation()
            is PaymentScreenState.Rewards.RewardsPromo -> showPromoDetails(state.promo)
            is PaymentScreenState.Rewards.RewardsLink -> openWebviewWithTitle(state.title, state.url)
            is PaymentScreenState.Rewards.RewardsWebUrl -> openUrlAndFinish(state.url)
            is PaymentScreenState.Rewards.RewardsOpenUrl -> openUrl(state.url)
            is PaymentScreenState.PaymentScreenLoading -> showSubscriptionPrices()
            is PaymentScreenState.PaymentScreenReady -> closeScreen()
            else -> Unit
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The superclass result is discarded; the inflated card becomes the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = BlurCardBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment as lifecycle owner, so the callback is removed
        // when the fragment is destroyed. While enabled, it replaces the default back action with
        // a SourceSelected intent.
        initBackDispatcher()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Content is loaded after a short delay
        view.postDelayed({ loadData() }, 150L)
    }

    fun initBackDispatcher() {
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            intentEmitter.onNext(ActivationState.SourceSelected("Activation completed"))
        }
    }

    /**
     * Called only from the delayed runnable in onViewCreated.
     */
    fun loadData() = intentEmitter.onNext(ActivationState.ContentState.ContentLoading)

    /**
     * Called from showPromoScreen, so the primary button has no listener until the promo list
     * state has been rendered.
     */
    fun initInfoButton() {
        with(b) {
            primaryButton.setOnClickListener {
                intentEmitter.onNext(ActivationState.ContentState.ContentDismissed)
            }
        }
    }

    fun initMoreButton() {
        with(b) {
            secondaryButton.setOnClickListener {
                intentEmitter.onNext(ActivationState.ContentState.ContentClosed)
            }
        }
    }

    /**
     * Sets up the blur, a retry tap on heat and a terms dialog on footnote, then emits one
     * AgreementChanged(null) that carries no user choice.
     */
    fun initActions() {
        initBlurView()
        with(b) {
            heat.setOnClickListener {
                intentEmitter.onNext(ActivationState.ContentState.ContentRetried)
            }
            footnote.setOnClickListener {
                ViewUtils.showBottomDialog(
                    requireContext(),
                    getString(R.string.midtrans_balance_detail_tnc_title),
                    getString(R.string.midtrans_balance_detail_tnc_message),
                    SpanTextHelper.formatAnnotatedText(requireContext(), R.string.midtrans_balance_detail_tnc_link),
                    getString(R.string.midtrans_balance_detail_tnc_positive_button),
                    {
                        it.dismiss()
                        // Accepting the terms dismisses the dialog first and then reports true;
                        // declining reports false.
                        intentEmitter.onNext(ActivationState.ContentState.AgreementChanged(true))
                    },
                    getString(R.string.midtrans_balance_detail_tnc_negative_button),
                    {
                        it.dismiss()
                        intentEmitter.onNext(ActivationState.ContentState.AgreementChanged(false))
                    },
                    null,
                )
            }
        }
        // This is the same intent the retriable error tap sends, so the first balance request and
        // a retry enter the presenter the same way.
        intentEmitter.onNext(ActivationState.ContentState.AgreementChanged(null))
    }

    /**
     * Blurs the activity's content root at radius 5 and clears each frame with the window
     * background drawable. Auto update re-renders the blur as the content underneath changes.
     */
    fun initBlurView() {
        val windowBackground = requireActivity().window.decorView
        val rootView = windowBackground.findViewById<View>(android.R.id.content) as ViewGroup
        val windowBackgroundDrawable = windowBackground.background
        b.blurView.setupWith(rootView)
            .setFrameClearDrawable(windowBackgroundDrawable)
            .setBlurAlgorithm(RenderScriptBlur(requireContext()))
            .setBlurRadius(5f)
            .setBlurAutoUpdate(true)
            .setHasFixedTransformationMatrix(false)
    }

    fun showDetailsDialog(title: String, description: String, details: List<DetailViewEntity>) {
        ViewUtils.showDetailDialog(requireContext(), title, description, details)
    }

    fun openDefaultNavigation() {
        val destination = CompletedFragmentDirections.actionCompletedToPayoutRequestDefault()
        navigateSafely(NavHostFragment.findNavController(this), destination)
    }

    fun openPayoutNavigation(balanceSection: BalanceSectionViewEntity) {
        // Passes the section's balanceInfoResponse as the navigation argument;
        // openDefaultNavigation navigates without one.
        val destination = CompletedFragmentDirections.actionCompletedToPayoutRequest(balanceSection.balanceInfoResponse)
        navigateSafely(NavHostFragment.findNavController(this), destination)
    }

    fun openWebviewWithTitle(title: String, url: String) {
        val intent = Intent(requireContext(), WebviewActivity::class.java)
        // The "url" and "url_title" keys are also used by openUrlAndFinish, while openUrl sends
        // only "url".
        intent.putExtra("url", url)
        intent.putExtra("url_title", title)
        startActivity(intent)
    }

    /**
     * With payout, label1 is enabled, the payout description is hidden, and both the detail and
     * action taps are bound.
     */
    fun showBalanceWithPayout(balanceSection: BalanceSectionViewEntity) {
        progressDialog.hide()
        with(b) {
            balance.text = balanceSection.overallBalance
            label1.isEnabled = true
            requestPayoutInfo.makeGone()
            showBalance()
            bindBalanceDetailClick(balanceSection)
            bindBalanceActionClick(balanceSection)
        }
    }

    /**
     * Without payout, label1 is disabled and only the detail tap is bound. A listener left from an
     * earlier with-payout render stays set, but a disabled view does not fire it.
     */
    fun showBalanceWithoutPayout(balanceSection: BalanceSectionViewEntity) {
        progressDialog.hide()
        with(b) {
            balance.text = balanceSection.overallBalance
            label1.isEnabled = false
            showBalance()
            showPayoutInfo(balanceSection)
            bindBalanceDetailClick(balanceSection)
        }
    }

    /**
     * Leaves the balance text as it is; only the progress dialog, label1 and the payout info
     * change.
     */
    fun showLoading() = with(b) {
        progressDialog.show()
        label1.isEnabled = false
        requestPayoutInfo.makeGone()
    }

    fun showBalanceError(errorMessage: String, retriable: Boolean) {
        progressDialog.hide()
        with(b) {
            label1.isEnabled = false
            requestPayoutInfo.makeGone()
            showBalanceErrorState(errorMessage, retriable)
            // Hides the blur so the error message is not covered.
            hideBlurView()
        }
    }

    fun hideBlurView() = with(b) {
        blurView.makeGone()
    }

    fun showBlurView() = with(b) {
        blurView.makeVisible()
    }

    fun showBalanceErrorState(message: String, retriable: Boolean) = with(b) {
        // A retriable error makes the message tappable to re-request the balance. Otherwise the
        // listener is cleared, so one set by an earlier retriable error cannot persist.
        if (retriable) {
            errorBalance.setOnClickListener {
                intentEmitter.onNext(ActivationState.ContentState.AgreementChanged(null))
            }
        } else {
            errorBalance.setOnClickListener(null)
        }
        errorBalance.text = message
        errorBalance.makeVisible()
        balance.makeGone()
    }

    fun bindBalanceActionClick(balanceSection: BalanceSectionViewEntity) {
        b.label1.setOnClickListener {
            intentEmitter.onNext(ActivationState.ContentState.BalanceSectionLoaded(balanceSection))
        }
    }

    fun bindBalanceDetailClick(balanceSection: BalanceSectionViewEntity) {
        b.heading.setOnClickListener {
            intentEmitter.onNext(ActivationState.ContentState.DetailsLoaded(balanceSection.balanceDetails))
        }
    }

    fun showSubscriptionPrices() {
        // Returns silently if the fragment is detached, and uses the activity as the dialog
        // context.
        val context = activity ?: return
        val title = getString(R.string.midtrans_susbcription_price_title)
        // Three lines are built by SpanTextHelper; the fourth is a plain string wrapped so all
        // four share the list type.
        val prices = listOf(
            SpanTextHelper.buildAnnotatedText(context, R.string.midtrans_susbcription_price_message_1, null),
            SpanTextHelper.buildAnnotatedText(context, R.string.midtrans_susbcription_price_message_2, null),
            SpanTextHelper.buildAnnotatedText(context, R.string.midtrans_susbcription_price_message_3, null),
            SpannableString.valueOf(getString(R.string.midtrans_susbcription_price_message_4)),
        )
        ViewUtils.showInfoDialog(context, title, prices)
    }

    fun showPayoutInfo(balanceSection: BalanceSectionViewEntity) {
        // Hidden when the text is empty or only whitespace. When shown, LinkMovementMethod makes
        // any links in it respond to taps.
        if (balanceSection.requestPayoutDescription.isBlank()) {
            b.requestPayoutInfo.makeGone()
        } else {
            b.requestPayoutInfo.text = balanceSection.requestPayoutDescription
            b.requestPayoutInfo.movementMethod = LinkMovementMethod.getInstance()
            b.requestPayoutInfo.makeVisible()
        }
    }

    fun showBalance() {
        b.balance.makeVisible()
        b.errorBalance.makeGone()
    }

    fun closeScreen() {
        // Finishes the whole activity, not just this fragment.
        requireActivity().finish()
    }

    /**
     * If this state arrives again, the listeners and blur are set up again and
     * AgreementChanged(null) is emitted again.
     */
    fun showPromoScreen(promos: List<PromoViewEntity>) {
        val title = getString(R.string.midtrans_activation_completed_toolbar_title)
        showPrimaryToolbar(title) {
            intentEmitter.onNext(ActivationState.SourceLoaded("Activation completed"))
        }
        showPromos(promos)
        initMoreButton()
        initInfoButton()
        initActions()
    }

    fun showPromos(promos: List<PromoViewEntity>) {
        if (promos.isEmpty()) {
            b.promoHeader.makeGone()
            b.promosContainer.makeGone()
        } else {
            b.promoHeader.makeVisible()
            b.promosContainer.makeVisible()
            // A new adapter is created for every render, and each promo tap emits PromoLoaded for
            // that promo.
            b.promosContainer.adapter = PromosAdapter(promos) { promo ->
                intentEmitter.onNext(ActivationState.ContentState.PromoLoaded(promo))
            }
            b.promosContainer.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    fun showPromoDetails(promo: PromoViewEntity) {
        val title = promo.title
        // Each terms line is parsed as HTML in legacy mode (flags 0), and its link spans are then
        // swapped. For example, <a href='x'>terms</a> becomes "terms" with a URLSpan over 0..5,
        // which is replaced by a click span.
        val tnc = promo.tncList.map { HtmlCompat.fromHtml(it, 0) }.map { line ->
            val message = SpannableStringBuilder(line)
            // The builder copies the parsed line, so line.length covers every span in message.
            val spans = message.getSpans(0, line.length, URLSpan::class.java)
            for (urlSpan in spans) {
                makeSpanClickable(message, urlSpan, promo)
            }
            message
        }
        ViewUtils.showInfoDialog(requireContext(), title, tnc)
    }

    // Replaces the URL span with a span that reports the link click as an event
    fun makeSpanClickable(message: SpannableStringBuilder, urlSpan: URLSpan, promo: PromoViewEntity) {
        val start = message.getSpanStart(urlSpan)
        val end = message.getSpanEnd(urlSpan)
        // Start, end and flags are read before the swap, so the new span covers the same range
        // with the same inclusive or exclusive behaviour.
        val flags = message.getSpanFlags(urlSpan)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(tv: View) {
                // The click reports the promo title and the original href instead of opening the
                // link directly.
                intentEmitter.onNext(ActivationState.ContentState.LinkOpened(promo.title, urlSpan.url))
            }

            override fun updateDrawState(ds: TextPaint) {
                // Removes the underline and uses the normal text color, so the link looks like
                // body text.
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(requireContext(), R.color.text)
            }
        }
        message.setSpan(clickableSpan, start, end, flags)
        // Removing the URLSpan leaves the ClickableSpan as the only handler for that range.
        message.removeSpan(urlSpan)
    }

    fun openUrl(url: String) {
        val intent = Intent(requireContext(), WebviewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    fun openUrlAndFinish(url: String) {
        val activity = activity ?: return
        val intent = Intent(activity, WebviewActivity::class.java)
        // Starts the web view with a fixed promo-details title and then finishes the activity, so
        // back does not return here.
        intent.putExtra("url", url)
        intent.putExtra("url_title", getString(R.string.settings_payment_promo_details_title))
        startActivity(intent)
        activity.finish()
    }
}
