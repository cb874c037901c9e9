/*
 * Shows a dialog that the user cannot cancel, offering one radio button per booking provider, and
 * reports the picked provider through the positive callback or calls the negative callback on
 * cancel. Provider names come from combining the full provider list with the enabled codes. Only
 * names also listed as booking providers are kept. This work runs on the io scheduler, and the
 * buttons are built on the main thread. Each button carries its provider name in its tag, which
 * the confirm handler reads back from the checked button, and the load subscription is dropped in
 * onStop.
 */
package io.zalvovia.prismtouch.shipping.booking.composer

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import app.data.LocalDataRepository
import app.ui.binding.RadioOptionsBinding
import shipping.display.ShippingInfoFormatter
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import shipping.promotions.ShippingPromotionManager
import app.shipping2.ShippingCostCalculator
import app.util.ResourceUtils
import app.util.SpanTextHelper

class ZalvoNorProviderDialog(
    context: Context,
    private val localRequestManager: LocalDataRepository,
    private val promotionsManager: ShippingPromotionManager,
    private val gson: Gson,
    private val positiveButtonClickListener: (String) -> Unit,
    private val negativeButtonClickListener: (() -> Unit)
) : AppCompatDialog(context) {

    /**
     * Holds the provider subscription; being lazy, it is created on first use in
     * subscribeProviders and disposed in onStop.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }
    /**
     * Set only in initView when a themed inflater is available; every later step reads it.
     */
    private lateinit var binding: RadioOptionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView has to run before the other steps because the message, the buttons and both
        // click listeners write into binding.
        initView()

        subscribeProviders()
        bindMessage()

        setupNegativeButton()
        setupPositiveButton()
    }

    override fun onStop() {
        // Disposing here keeps a pending provider load from reaching onProvidersLoaded once the
        // dialog has stopped.
        compositeDisposable.dispose()
        super.onStop()
    }

    private fun subscribeProviders() {
        // The lists are computed on the io scheduler but delivered on the main thread, because
        // onProvidersLoaded adds views to the radio group.
        val disposable = loadProviders()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onProvidersLoaded)

        compositeDisposable.add(disposable)
    }

    private fun setupPositiveButton() {
        // firstText acts as the confirm button and secondText as the cancel button.
        binding.firstText.setOnClickListener(::onConfirmClick)
    }

    private fun setupNegativeButton() {
        binding.secondText.setOnClickListener(::onCancelClick)
    }

    private fun bindMessage() {
        // Fills the message template with the provider display names joined by
        // StringUtils.joinWithConjunction.
        binding.info.text = context.getString(
            R.string.selectBookingProviderMessageTemplate,
            StringUtils.joinWithConjunction(
                ShippingInfoFormatter.getProviderDisplayNames(context, gson, localRequestManager)
            )
        )
    }

    private fun initView() {
        // The no-title feature must be requested before setContentView, which is why this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        ViewUtils.createThemedInflater(context)?.let { inflater ->
            binding = RadioOptionsBinding.inflate(inflater)
            setContentView(binding.root)
        }

        window?.apply {
            setLayout(MATCH_PARENT, WRAP_CONTENT)
        }
        // Back press and outside touches do not close the dialog, so it closes through the dismiss
        // calls in the two button handlers.
        setCancelable(false)
    }

    private fun loadProviders(): Observable<List<String>> {
        // Each list from observeProviders is narrowed by filterProviders and comes out as one list
        // emission.
        return observeProviders()
            .flatMap(::filterProviders)
    }

    private fun observeProviders(): Observable<List<String>> {
        return ShippingCostCalculator.run {
            // combineLatest emits once both sources have emitted and again whenever either emits,
            // each time passing the latest pair to intersectProviders.
            Observable.combineLatest(
                getProviderNames(gson),
                getEnabledProviderCodes(localRequestManager),
                ::intersectProviders
            )
        }
    }

    /**
     * Keeps providers from allProviders that appear in enabledProviders, in allProviders order:
     * all [A, B, C] with enabled [C, A] gives [A, C]. Duplicates in allProviders stay, and an
     * empty input gives an empty list.
     */
    private fun intersectProviders(allProviders: List<String>, enabledProviders: List<String>): List<String> {
        return mutableListOf<String>().also { result ->
            allProviders.forEach { provider ->
                if (enabledProviders.contains(provider)) {
                    result.add(provider)
                }
            }
        }
    }

    private fun filterProviders(providers: List<String>): Observable<List<String>> {
        // Emits each provider, keeps the ones isProviderEnabled accepts and collects them into one
        // list; an empty input still yields a single empty list.
        return Observable.fromIterable(providers)
            .filter(::isProviderEnabled)
            .toList()
            .toObservable()
    }

    private fun isProviderEnabled(provider: String): Boolean {
        // The booking provider list is read from ShippingInfoFormatter on each call, so once per
        // provider being filtered.
        return ShippingInfoFormatter.getBookingProviders(gson).contains(provider)
    }

    private fun onProvidersLoaded(providers: List<String>) {
        addProviderButtons(providers)
        // With no providers no button is added, checkFirstProvider finds no child, and confirm
        // stays inert because nothing is checked.
        postCheckFirstProvider()
    }

    private fun addProviderButtons(providers: List<String>) {
        providers.forEachIndexed { position, provider ->
            binding.options.addView(
                createProviderButton(provider),
                RadioGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    setMargins(0, getButtonMargin(position), 0, 0)
                }
            )
        }
    }

    /**
     * Only gaps between buttons get spacing: index 0 gives a top margin of 0, and indexes 1 and 2
     * each give margin_medium.
     */
    private fun getButtonMargin(index: Int): Int =
        if (index == 0) {
            0
        } else {
            context.resources.getDimensionPixelSize(R.dimen.margin_medium)
        }

    private fun createProviderButton(provider: String): AppCompatRadioButton {
        // The strategy for this provider supplies an optional logo and a display text; when a logo
        // exists the text is not shown.
        val strategy = ShippingProviderFactory(provider).get()
        val (icon, displayText) = strategy.getIconAndText(context)

        return AppCompatRadioButton(context).apply {
            val hasPromotion = promotionsManager.hasPromotionForProvider(provider)
            // Logo with promotion gets the logo plus a check icon, logo alone gets only the logo,
            // and otherwise the text is shown with a trailing check icon when a promotion exists.
            when {
                icon != null && hasPromotion -> styleLogoWithCheckIcon(this, icon)
                icon != null -> styleLogoOnly(this, icon)
                else -> {
                    styleTextProvider(this, displayText)
                    if (hasPromotion) {
                        addTrailingCheckIcon(this)
                    }
                }
            }
            // getSelectedProvider reads this tag back as a String to report the choice.
            tag = provider
        }
    }

    private fun addTrailingCheckIcon(button: AppCompatRadioButton) {
        button.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(context, R.drawable.ic_check_circle),
            null
        )
        button.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.margin_small)
    }

    private fun styleTextProvider(button: AppCompatRadioButton, displayText: String?) {
        button.text = displayText
        button.typeface = SpanTextHelper.getDefaultFont(context)
        button.setTextColor(ResourceUtils.getColorOrZero(context, R.color.secondary_dark))
        button.setPadding(context.resources.getDimensionPixelSize(R.dimen.margin_medium), 0, 0, 0)
    }

    private fun styleLogoOnly(button: AppCompatRadioButton, icon: Drawable?) {
        // Text is cleared so only the logo drawable shows, placed at the start edge.
        button.text = ""
        button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        button.setPadding(context.resources.getDimensionPixelSize(R.dimen.margin_medium), 0, 0, 0)
    }

    private fun styleLogoWithCheckIcon(button: AppCompatRadioButton, icon: Drawable?) {
        button.text = ""
        button.setCompoundDrawablesWithIntrinsicBounds(
            icon,
            null,
            ContextCompat.getDrawable(context, R.drawable.ic_check_circle),
            null
        )
        button.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.padding_medium)
        button.setPadding(context.resources.getDimensionPixelSize(R.dimen.padding_xmedium), 0, 0, 0)
    }

    // Selects the first option once the added buttons have been laid out
    private fun postCheckFirstProvider() {
        binding.options.post(::checkFirstProvider)
    }

    private fun checkFirstProvider() {
        // RadioGroup gives generated ids to child buttons added without one, so the first child's
        // id can be passed to check.
        val child = binding.options.getChildAt(0)
        if (child != null) {
            binding.options.check(child.id)
        }
    }

    private fun onConfirmClick(view: View) {
        // With no checked button the click is ignored and the dialog stays open, so
        // getSelectedProvider is only reached with a checked id.
        if (binding.options.checkedRadioButtonId == View.NO_ID) return
        val shippingProvider = getSelectedProvider()
        positiveButtonClickListener(shippingProvider)
        dismiss()
    }

    private fun getSelectedProvider(): String {
        val selectedId = binding.options.checkedRadioButtonId
        val button = binding.options.findViewById<AppCompatRadioButton>(selectedId)!!
        return button.tag as String
    }

    private fun onCancelClick(view: View) {
        // The negative callback runs before dismiss, in the same order as the confirm path.
        negativeButtonClickListener()
        dismiss()
    }
}
