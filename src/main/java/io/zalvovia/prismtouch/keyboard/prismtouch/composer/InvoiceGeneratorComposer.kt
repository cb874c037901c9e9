/*
 * Connects the keyboard service to an invoice form shown inside the keyboard panel. Typed text,
 * deletes and Enter from the keyboard go into the form's active field, and the form's callbacks
 * drive keyboard mode, composer visibility and scroll sizing. All wiring happens once in the
 * constructor, which registers view listeners and subscribes to the presenter's Rx streams. Each
 * subscription is added to the keyboard's compositeDisposable and is cut off on the keyboard's
 * DESTROY event. When the form reports a transaction, the invoice is requested and rendered off
 * the main thread, then the message text and the rendered file are committed to the host app.
 * Errors the form reports are logged and turned into toasts, a token-expiry handler or a
 * payment-section refresh.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.composer

import android.content.Intent
import android.os.Build
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.FormBinding6
import app.ui.binding.KeyboardPanelBinding
import com.trello.navi2.Event
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.datasource.server.model.InvalidTokenError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard
import io.zalvovia.prismtouch.keyboard.permission.presentation.KeyReadContactPermissionActivity
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InputView
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceGeneratorRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ReadContactPermissionResult
import io.zalvovia.prismtouch.settings.payment.midtrans.model.KycRejectedError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.trello.navi2.rx.RxNavi
import app.keyboard.presenter.InvoiceKeyboardHelper
import invoice.share.InvoiceMapper
import invoice.share.WhatsAppHelper
import app.util.Logger
import java.util.concurrent.TimeUnit

/**
 * Implements InputView so the keyboard can route input to this form instead of the host editor.
 * softKeyboardView may be null; then binding is null and every safe-call view access below does
 * nothing.
 */
class InvoiceGeneratorComposer(
    private val softKeyboard: SoftKeyboard,
    private val softKeyboardView: KeyboardPanelBinding?,
    private val keyInvoicePresenter: InvoiceKeyboardHelper,
    private val transactionPresenter: TransactionPresenter
) : InputView {

    /**
     * A second binding over the same invoiceGeneratorView, used only by the sizing helpers through
     * scrollView2, relativeLayout2 and linearLayoutCompat. It is null when softKeyboardView is
     * null.
     */
    private val binding =
        softKeyboardView?.run { FormBinding6.bind(softKeyboardView.invoiceGeneratorView) }

    /**
     * Each call below registers its listener or subscription once per instance. Calling any
     * subscribing method again would add a second Rx subscription to compositeDisposable.
     */
    init {
        initViewClickListener()
        initInvoiceGeneratedListener()
        initErrorListener()
        initBackListener()
        initDismissAutoFillListener()
        initShowInvoiceItemsListener()
        initActiveFieldFocusListener()
        initSetSingleFieldListener()
        initSetFullFieldListener()
        initHideKeyboardViewListener()
        applyChannelGroupGravity()
        initShowInvoiceGeneratorEvent()
        initImportContactListener()
        initContactPickedEvent()
        initKeyPriceListeners()
    }

    fun refreshInvoiceView() {
        // Enter runs the focused field's IME action.
        (softKeyboardView?.invoiceGeneratorView?.findFocus() as? EditText)?.let {
            // Masking imeOptions with IME_MASK_ACTION drops the flag bits and keeps only the
            // action id. For example, IME_ACTION_NEXT combined with IME_FLAG_NO_EXTRACT_UI yields
            // plain IME_ACTION_NEXT. If nothing in the form has focus, or the focused view is not
            // an EditText, nothing happens.
            it.onEditorAction(it.imeOptions and EditorInfo.IME_MASK_ACTION)
        }
    }

    fun isInvoiceViewShown(): Boolean {
        // A null from the safe-call chain becomes false, so having no panel reads the same as a
        // hidden form.
        return softKeyboardView?.invoiceGeneratorView?.isVisible() ?: false
    }

    /**
     * Caps mode follows the form's active field rather than the host editor, so
     * auto-capitalisation matches the field being typed into.
     */
    override fun getCursorCapsMode(inputType: Int): Int? {
        val currentField = softKeyboardView?.invoiceGeneratorView?.activeField
        return ViewUtils.getAutoCapsMode(currentField, inputType)
    }

    /**
     * Ignores the host's EditorInfo and reports the input type of the form's active field. Returns
     * null when there is no panel.
     */
    override fun getInputType(currentInputEditorInfo: EditorInfo?): Int? {
        return softKeyboardView?.invoiceGeneratorView?.activeFieldInputType
    }

    override fun commitText(text: String) {
        appendInputText(text)
    }

    override fun deleteCharacter() {
        deleteActiveCharacter()
    }

    /**
     * Enter is mapped to the focused field's IME action through refreshInvoiceView instead of
     * being sent to the host.
     */
    override fun enterCharacter() {
        refreshInvoiceView()
    }

    private fun initImportContactListener() {
        softKeyboardView?.invoiceGeneratorView?.setImportContactListener {
            val intent =
                Intent(softKeyboard.applicationContext, KeyReadContactPermissionActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an Activity from a
            // non-Activity context such as the application context used here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            softKeyboard.applicationContext.startActivity(intent)
        }
    }

    /**
     * Mirrors the price keyboard into the form: the formula text and its computed result each go
     * to their own amount field, and finishing resets the form's fields. Inside the lambdas
     * softKeyboardView is used without a safe call because it is a stable val the outer call has
     * already found non-null.
     */
    private fun initKeyPriceListeners() {
        softKeyboardView?.priceKeyboardView?.setOnFormulaChangedListener { value: String ->
            softKeyboardView.invoiceGeneratorView.setAmountFormulaField(value)
        }
        softKeyboardView?.priceKeyboardView?.setOnResultChangedListener { value: String ->
            softKeyboardView.invoiceGeneratorView.setAmountField(value)
        }
        softKeyboardView?.priceKeyboardView?.setOnFinishedListener {
            softKeyboardView.invoiceGeneratorView.resetFields()
        }
    }

    /**
     * skipInitKeyboard is set while the permission screen hands control back. It is cleared only
     * after the 3 s delay, and only if Event.DESTROY has not ended the stream first. The button state is
     * updated right away in doOnNext, before the delay.
     */
    private fun initContactPickedEvent() {
        // subscribeOn(io) only decides where the presenter's source is subscribed; the doOnNext
        // work runs on the main thread after observeOn. The delay applies to each result
        // separately, so every result clears the flag 3 s after it arrived.
        val disposable = keyInvoicePresenter.contactPermissionResults()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { readContactPermissionResult ->
                softKeyboard.skipInitKeyboard = true
                handleContactPermissionResult(readContactPermissionResult)
            }
            .delay(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(softKeyboard, Event.DESTROY))
            .subscribe({
                softKeyboard.skipInitKeyboard = false
            }) {
                Logger.error(
                    TAG,
                    "Error in initListenToContactPickedEvent",
                    it
                )
            }
        // Keeping the subscription in the keyboard's compositeDisposable means it is also disposed
        // whenever the keyboard clears that container, in addition to the DESTROY cut-off.
        softKeyboard.compositeDisposable.add(disposable)
    }

    private fun handleContactPermissionResult(
        readContactPermissionResult: ReadContactPermissionResult
    ) {
        // When permission is granted, the import button is hidden. When it is denied, the button
        // stays and only the name field's padding is adjusted.
        if (readContactPermissionResult.granted) {
            softKeyboardView?.invoiceGeneratorView?.hideImportContactButton()
        } else {
            softKeyboardView?.invoiceGeneratorView?.adjustNameFieldPadding()
        }
    }

    private fun initShowInvoiceGeneratorEvent() {
        // Follows the same pattern as the contact stream. Each event sets skipInitKeyboard,
        // enables the generator and shows the form on the main thread, and the flag is cleared 3 s
        // later unless DESTROY comes first.
        val disposable = keyInvoicePresenter.invoiceGeneratorViewEvents()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                softKeyboard.skipInitKeyboard = true
                keyInvoicePresenter.enableInvoiceGenerator()
                setInvoiceViewVisible(true)
            }
            .delay(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(softKeyboard, Event.DESTROY))
            .subscribe({
                softKeyboard.skipInitKeyboard = false
            }) {
                Logger.error(
                    TAG,
                    "Error in initListenToShowInvoiceGeneratorEvent",
                    it
                )
            }
        softKeyboard.compositeDisposable.add(disposable)
    }

    private fun initShowInvoiceItemsListener() {
        softKeyboardView?.invoiceGeneratorView?.setProductListener { transactions: List<InvoiceItemViewModel>? ->
            softKeyboard.setInvoiceItems(transactions)
        }
    }

    private fun setInvoiceViewVisible(visible: Boolean) {
        if (visible) {
            // The composer is prepared before the form is shown and the keyboard raised. The
            // payment section is initialised last, once the form is visible.
            softKeyboard.prepareComposer()
            softKeyboardView?.invoiceGeneratorView?.show()
            softKeyboard.showKeyboard()
            softKeyboardView?.invoiceGeneratorView?.initPaymentSection()
        } else {
            softKeyboardView?.invoiceGeneratorView?.show()
        }
    }

    private fun appendInputText(character: String) {
        softKeyboardView?.invoiceGeneratorView?.insertCharacter(character)
    }

    private fun deleteActiveCharacter() {
        softKeyboardView?.invoiceGeneratorView?.clearFocusedField()
    }

    private fun initActiveFieldFocusListener() {
        // When a form field gains focus, the keyboard mode is recomputed from the host's
        // EditorInfo but paired with that field's imeOptions, so the Enter key matches the field's
        // action. Losing focus changes nothing. The cast assumes the listener only reports
        // EditText views.
        softKeyboardView?.invoiceGeneratorView?.setActiveFieldFocusChangeListener { view: View, hasFocus: Boolean ->
                if (hasFocus) {
                    softKeyboard.setKeyboardMode(
                        softKeyboard.getKeyboardMode(softKeyboard.currentInputEditorInfo),
                        (view as EditText).imeOptions
                    )
                    softKeyboard.updateKeyboardView()
                }
                Unit
            }
    }

    private fun initInvoiceGeneratedListener() {
        // Each transaction the form reports starts its own generation request; nothing here merges
        // repeated callbacks.
        softKeyboardView?.invoiceGeneratorView?.setResultListener { transaction: Transaction ->
            generateInvoice(transaction)
        }
    }

    /**
     * The flag is true only when the host package passes isWhatsAppPackage and the device runs API
     * 25 (N_MR1) or later. A null package is treated as an empty string. The request and file
     * rendering run on Schedulers.io(), and the result is delivered on the main thread.
     */
    private fun generateInvoice(transaction: Transaction) {
        // Read from SoftKeyboard's companion, so this is shared class-level state, not a value
        // from the injected instance.
        val packageName = SoftKeyboard.packageName
        val isAndroid7AndAbove = (WhatsAppHelper.isWhatsAppPackage(packageName.orEmpty())
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
        // takeUntil comes before the main-thread hop, so Event.DESTROY from the keyboard ends the chain
        // before any UI work is queued.
        val disposable = Observable.just(isAndroid7AndAbove)
            .observeOn(Schedulers.io())
            .flatMap { transactionPresenter.generateInvoice(it, transaction) }
            .map {
                // Runs on the io thread. It turns the presenter's result into the file string that
                // finishInvoiceGeneration later passes to commitImage.
                InvoiceMapper.renderInvoiceFile(
                    it,
                    softKeyboard.applicationContext
                )
            }
            .takeUntil(RxNavi.observe(softKeyboard, Event.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Logger.info(TAG, "Success in handleInvoiceGeneratorResponse")
                finishInvoiceGeneration(transaction, it)
            }) {
                // This chain's errors are only logged. The user-facing messages in
                // handleInvoiceError come only from the form's errorListener.
                Logger.error(
                    TAG,
                    "Error in handleInvoiceGeneratorResponse",
                    it
                )
            }
        softKeyboard.compositeDisposable.add(disposable)
    }

    private fun finishInvoiceGeneration(transaction: Transaction, invoiceFileUri: String) {
        // The message text is committed to the host before the rendered file is sent, and success
        // is logged last.
        commitInvoiceText(transaction)
        openInvoiceFile(invoiceFileUri)
        keyInvoicePresenter.logGenerateInvoiceSucceeded(transaction, softKeyboard.packageNameOrEmpty)
    }

    private fun commitInvoiceText(transaction: Transaction) {
        val invoiceMessageResult = keyInvoicePresenter.buildInvoiceMessage(transaction)
        // A newCursorPosition of 1 places the cursor just after the inserted text. With no input
        // connection the commit is skipped, but the refresh, toast and price-keyboard hide still
        // run.
        softKeyboard.currentInputConnection?.commitText(invoiceMessageResult, 1)
        softKeyboard.refreshKeyboard()
        softKeyboard.showToast(softKeyboard.getString(R.string.success_generate_invoice))
        softKeyboard.hidePriceKeyboard()
    }

    private fun openInvoiceFile(invoiceFilePath: String) {
        softKeyboard.commitImage(invoiceFilePath)
    }

    private fun handleInvoiceError(error: Throwable, request: InvoiceGeneratorRequest) {
        // The failure is logged together with the originating request before any user feedback.
        keyInvoicePresenter.logGenerateInvoiceFailed(
            error,
            request,
            softKeyboard.packageNameOrEmpty
        )
        // Branches are tested top to bottom, so a subclass of an earlier type takes the earlier
        // branch. An UnprocessableEntityError with a null errorMessage shows
        // error_generate_invoice, the same text as the else branch.
        when (error) {
            is InvalidTokenError -> softKeyboard.handleTokenExpired()
            is KycRejectedError -> showKycRejectedError()
            is NetworkError ->
                ViewUtils.showShortToast(softKeyboard.applicationContext,
                    softKeyboard.applicationContext.getString(R.string.error_network)
                )
            is NoInternetError ->
                ViewUtils.showShortToast(softKeyboard.applicationContext,
                    softKeyboard.applicationContext.getString(R.string.error_no_internet)
                )
            is UnprocessableEntityError ->
                ViewUtils.showShortToast(softKeyboard.applicationContext,
                    error.errorMessage ?: softKeyboard.applicationContext.getString(R.string.error_generate_invoice)
                )
            else -> ViewUtils.showShortToast(softKeyboard.applicationContext,
                softKeyboard.applicationContext.getString(R.string.error_generate_invoice)
            )
        }
    }

    private fun showKycRejectedError() {
        keyInvoicePresenter.refresh()
        softKeyboardView?.invoiceGeneratorView?.initPaymentSection()
        ViewUtils.showShortToast(softKeyboard.applicationContext,
            softKeyboard.applicationContext.getString(R.string.kyc_rejected_error)
        )
    }

    fun hideInvoiceGeneratorView() {
        softKeyboardView?.invoiceGeneratorView?.hide()
    }

    private fun initViewClickListener() {
        // navIconTwo on the panel is the entry point that opens the form.
        softKeyboardView?.navIconTwo?.setOnClickListener { openInvoiceGenerator() }
    }

    /**
     * The sizing work is queued with post, so it runs after the current main-thread work, reading
     * the keyboard height at that time. The channel icon is set only when the host package is
     * known. The form opens only if the presenter reports a local request ready; otherwise login
     * opens with SOURCE.
     */
    private fun openInvoiceGenerator() {
        keyInvoicePresenter.logOpenMenuSucceeded()
        scrollToInvoiceEnd()
        postAdjustViewHeight(binding?.relativeLayout2)
        postAdjustViewHeight(binding?.linearLayoutCompat)
        SoftKeyboard.packageName?.let { updateChannelIcon(it) }
        if (keyInvoicePresenter.isLocalRequestReady()) {
            keyInvoicePresenter.enableInvoiceGenerator()
            showInvoiceGeneratorView()
        } else {
            softKeyboard.openLogin(SOURCE)
        }
    }

    private fun initErrorListener() {
        // This listener is the only route into handleInvoiceError in this class.
        softKeyboardView?.invoiceGeneratorView?.errorListener =
            { error: Throwable, request: InvoiceGeneratorRequest ->
                handleInvoiceError(error, request)
            }
    }

    private fun initBackListener() {
        softKeyboardView?.invoiceGeneratorView?.backListener = {
            softKeyboard.refreshKeyboard()
        }
    }

    /**
     * After the autofill prompt is dismissed, the channel icon is checked again, because
     * updateChannelIcon only changes it when autofill is off or no channel is selected.
     */
    private fun initDismissAutoFillListener() {
        softKeyboardView?.invoiceGeneratorView?.dismissAutofillConfirmationListener = {
            SoftKeyboard.packageName?.let { updateChannelIcon(it) }
        }
    }

    private fun initSetSingleFieldListener() {
        softKeyboardView?.invoiceGeneratorView?.setSingleFieldListener { isSingle ->
            updateScrollHeight(0, null)
            if (isSingle) {
                softKeyboard.enterSingleFieldMode()
            } else {
                softKeyboard.exitSingleFieldMode()
            }
        }
    }

    private fun initSetFullFieldListener() {
        softKeyboardView?.invoiceGeneratorView?.setFullFieldListener {
            scrollToInvoiceEnd()
            softKeyboard.hideAllComposers()
            softKeyboard.showKeyboard()
        }
    }

    private fun initHideKeyboardViewListener() {
        softKeyboardView?.invoiceGeneratorView?.hideKeyboardListener = {
            softKeyboard.hideAllComposers()
        }
    }

    /**
     * Unlike setInvoiceViewVisible, this also hides the item-selection and discount views and
     * calls updateFormState instead of initPaymentSection.
     */
    private fun showInvoiceGeneratorView() {
        softKeyboard.prepareComposer()
        softKeyboardView?.invoiceGeneratorView?.show()
        softKeyboardView?.invoiceItemsSelectionView?.hide()
        softKeyboardView?.discountView?.hide()
        softKeyboardView?.invoiceGeneratorView?.updateFormState()
    }

    private fun applyChannelGroupGravity() {
        softKeyboardView?.invoiceGeneratorView?.setChannelGroupGravity()
    }

    private fun scrollToInvoiceEnd() {
        binding?.scrollView2?.post {
            SoftKeyboard.sharedHeight = softKeyboard.currentKeyboard?.height ?: 0
            // scrollHeight = keyboard height + navigationState − topPadding +
            // key_channel_frame_height_hide − bottomPadding. For example, 600 + 48 − 40 + 50 − 60
            // = 598 px. The same value is used as both minimum and maximum, pinning the scroll
            // area to one height. With no current keyboard, the height term is 0.
            val scrollHeight =
                (softKeyboard.currentKeyboard?.height ?: 0) + softKeyboard.navigationState - topPadding +
                    softKeyboard.applicationContext.resources.getDimensionPixelSize(R.dimen.key_channel_frame_height_hide) - bottomPadding
            updateScrollHeight(scrollHeight, scrollHeight)
        }
    }

    /**
     * A null argument leaves that bound unchanged. layoutParams is reassigned, which requests a
     * layout, only when a non-null bound differs from the current value; for example, (0, null)
     * with the minimum already 0 does nothing. The cast assumes scrollView2 sits in a
     * ConstraintLayout.
     */
    private fun updateScrollHeight(minScrollHeight: Int?, maxScrollHeight: Int?) {
        var params = (binding?.scrollView2?.layoutParams as ConstraintLayout.LayoutParams)
        if (isMinHeightChanged(minScrollHeight, params) || isMaxHeightChanged(
                maxScrollHeight,
                params
            )
        ) {
            if (minScrollHeight != null) {
                params.matchConstraintMinHeight = minScrollHeight
            }
            if (maxScrollHeight != null) {
                params.matchConstraintMaxHeight = maxScrollHeight
            }
            binding?.scrollView2?.layoutParams = params
        }
    }

    private fun isMaxHeightChanged(maxScrollHeight: Int?, params: ConstraintLayout.LayoutParams): Boolean {
        // Null always counts as unchanged; isMinHeightChanged below applies the same rule to the
        // minimum.
        return maxScrollHeight != null && params.matchConstraintMaxHeight != maxScrollHeight
    }

    private fun isMinHeightChanged(minScrollHeight: Int?, params: ConstraintLayout.LayoutParams): Boolean {
        return minScrollHeight != null && params.matchConstraintMinHeight != minScrollHeight
    }

    private fun postAdjustViewHeight(view: View?) {
        view?.post {
            SoftKeyboard.sharedHeight = softKeyboard.currentKeyboard?.height ?: 0
            val keyboardHeight = softKeyboard.currentKeyboard?.height ?: 0

            val params = view.layoutParams

            // height = keyboard height + navigationState + key_channel_frame_height_hide −
            // invoice_bottom_sheet_vertical_offset. For example, 600 + 48 + 50 − 20 = 678 px.
            params?.height = keyboardHeight + softKeyboard.navigationState + softKeyboard.applicationContext.resources.getDimensionPixelSize(
                R.dimen.key_channel_frame_height_hide
            ) - softKeyboard.applicationContext.resources.getDimensionPixelSize(R.dimen.invoice_bottom_sheet_vertical_offset)
            view.layoutParams = params
        }
    }

    fun resetInvoiceFields() {
        softKeyboardView?.invoiceGeneratorView?.clearInvoiceForm()
    }

    fun clearActiveField() {
        softKeyboardView?.invoiceGeneratorView?.clear()
    }

    private fun updateChannelIcon(packageName: String) {
        val isAutofillEnabled = softKeyboardView?.invoiceGeneratorView?.isAutoFillEnabled
        val selectedChannelIsNone =
            softKeyboardView?.invoiceGeneratorView?.selectedChannel.isNullOrEmpty() ||
                    softKeyboardView?.invoiceGeneratorView?.selectedChannel == "none"
        // The icon changes only when autofill is explicitly off (a null from a missing panel does
        // not count) or the selected channel is null, empty or "none". Each listed host package
        // maps to a fixed channel key with the flag true; any other package sets "none" with
        // false. With autofill on and a channel already chosen, nothing changes whatever the host.
        if (isAutofillEnabled == false || selectedChannelIsNone) {
            when (packageName) {
                "com.whatsapp" -> softKeyboardView?.invoiceGeneratorView?.setChannelIcon("whatsapp", true)
                "com.whatsapp.w4b" -> softKeyboardView?.invoiceGeneratorView?.setChannelIcon("whatsappforbusiness", true)
                "com.instagram.android" -> softKeyboardView?.invoiceGeneratorView?.setChannelIcon("instagram", true)
                "com.linecorp.lineoa" -> softKeyboardView?.invoiceGeneratorView?.setChannelIcon("line@", true)
                "jp.naver.line.android" -> softKeyboardView?.invoiceGeneratorView?.setChannelIcon("line", true)
                "com.bukalapak.android" -> softKeyboardView?.invoiceGeneratorView?.setChannelIcon("bukalapak", true)
                "com.tokopedia.tkpd" -> softKeyboardView?.invoiceGeneratorView?.setChannelIcon("tokopedia", true)
                "com.facebook.orca" -> softKeyboardView?.invoiceGeneratorView?.setChannelIcon("facebookmessenger", true)
                "com.shopee.id" -> softKeyboardView?.invoiceGeneratorView?.setChannelIcon("shopee", true)
                else -> softKeyboardView?.invoiceGeneratorView?.setChannelIcon("none", false)
            }
        }
    }

    /**
     * Both paddings are read from resources again on every access rather than cached.
     */
    private val topPadding: Int
        get() = softKeyboard.applicationContext.resources.getDimensionPixelSize(R.dimen.invoice_bottom_sheet_top_offset)
    /**
     * Adds the bottom and vertical offsets; scrollToInvoiceEnd subtracts this whole sum.
     */
    private val bottomPadding: Int
        get() = (softKeyboard.applicationContext.resources.getDimensionPixelSize(R.dimen.invoice_bottom_sheet_bottom_offset) +
                softKeyboard.applicationContext.resources.getDimensionPixelSize(R.dimen.invoice_bottom_sheet_vertical_offset))

    companion object {

        private val TAG = InvoiceGeneratorComposer::class.java.simpleName

        // Passed to openLogin when the form is opened without a ready local request.
        private const val SOURCE = "Keyboard invoice generator"
    }
}
