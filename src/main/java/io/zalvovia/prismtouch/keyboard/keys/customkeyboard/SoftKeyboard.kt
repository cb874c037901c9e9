package io.zalvovia.prismtouch.keyboard.keys.customkeyboard

import android.content.ClipDescription
import android.content.Intent
import android.inputmethodservice.KeyboardView
import android.net.Uri
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import app.di.EntryPointAccessor
import app.keyboard.binding.KeyboardPresenterBinder
import app.keyboard.binding.SmartKeyboardLayout
import app.keyboard.presenter.AutoTextPresenter
import app.keyboard.presenter.InputViewResolver
import app.keyboard.presenter.InvoiceKeyboardHelper
import app.keyboard.presenter.KeyNotificationRepository
import app.keyboard.presenter.NotificationMenuTracker
import app.keyboard.presenter.ShippingCostRepository
import app.keyboard.util.KeyboardUtils
import app.ui.binding.KeyboardPanelBinding
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.NaviInputMethodService
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.AutoTextComposer
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.CalculatorComposer
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.DiscountComposer
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.EmojiComposer
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.InvoiceGeneratorComposer
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.InvoiceItemsComposer
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.KeyNotificationComposer
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.MoreComposer
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.NavigationComposer
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.PendingTrxComposer
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.ShippingCostComposer
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InputView
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.KeyNavigationPresenter
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.KeyPendingTrxPresenter
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import io.zalvovia.prismtouch.login.composer.LoginActivity
import keyboard.core.SoftKeyboardInputView

/**
 * The input method. It inflates [KeyboardPanelBinding], which holds the letter keyboard and every
 * panel, and makes one composer per panel. Typed keys go to the form of the panel that is showing
 * ([InputViewResolver]), otherwise to the host field's input connection.
 */
class SoftKeyboard : NaviInputMethodService(), KeyboardView.OnKeyboardActionListener {

    /**
     * The objects the keyboard needs, handed over by the application's component.
     */
    interface PrismTouchKeyboardComponent {
        fun keyAutoTextPresenter(): AutoTextPresenter
        fun keyInvoicePresenter(): InvoiceKeyboardHelper
        fun keyMorePresenter(): NotificationMenuTracker
        fun keyNavigationPresenter(): KeyNavigationPresenter
        fun keyNotificationPresenter(): KeyNotificationRepository
        fun keyPendingTrxPresenter(): KeyPendingTrxPresenter
        fun keyShippingCostPresenter(): ShippingCostRepository
        fun prismTouchPresenter(): PrismTouchPresenter
        fun transactionPresenter(): TransactionPresenter
    }

    companion object {
        /** Package of the application the keyboard is typing into. */
        @JvmField
        var packageName: String? = null

        /** The letter keyboard's height, which the panels take as their own. */
        @JvmStatic
        var sharedHeight: Int = 0
    }

    // Set by KeyboardPresenterBinder.
    lateinit var keyAutoTextPresenter: AutoTextPresenter
    lateinit var keyInvoicePresenter: InvoiceKeyboardHelper
    lateinit var keyMorePresenter: NotificationMenuTracker
    lateinit var keyNavigationPresenter: KeyNavigationPresenter
    lateinit var keyNotificationPresenter: KeyNotificationRepository
    lateinit var keyPendingTrxPresenter: KeyPendingTrxPresenter
    lateinit var keyShippingCostPresenter: ShippingCostRepository
    lateinit var prismTouchPresenter: PrismTouchPresenter
    lateinit var transactionPresenter: TransactionPresenter

    val compositeDisposable = CompositeDisposable()

    var binding: KeyboardPanelBinding? = null
        private set

    var currentKeyboard: SmartKeyboardLayout? = null
        private set

    /** Height of the navigation bar under the keyboard, in pixels. */
    var navigationState: Int = 0

    /** While true, starting input keeps the panel that is showing. */
    var skipInitKeyboard = false

    private var keyboardReady = false
    private var pendingShow = false
    private var capsLock = false

    lateinit var autoTextComposer: AutoTextComposer
    lateinit var calculatorComposer: CalculatorComposer
    lateinit var discountComposer: DiscountComposer
    lateinit var emojiComposer: EmojiComposer
    lateinit var invoiceGeneratorComposer: InvoiceGeneratorComposer
    lateinit var invoiceItemsComposer: InvoiceItemsComposer
    lateinit var keyNotificationComposer: KeyNotificationComposer
    lateinit var moreComposer: MoreComposer
    lateinit var navigationComposer: NavigationComposer
    lateinit var pendingTrxComposer: PendingTrxComposer
    internal lateinit var shippingCostComposer: ShippingCostComposer

    /** The host field's input connection, used when no panel form is showing. */
    val discountPlaceholder: InputView = SoftKeyboardInputView(this)

    private val inputViewResolver = InputViewResolver()

    val packageNameOrEmpty: String
        get() = Companion.packageName.orEmpty()

    override fun onCreate() {
        super.onCreate()
        val component = EntryPointAccessor.fromContext(applicationContext, PrismTouchKeyboardComponent::class.java)
        KeyboardPresenterBinder.setInputHandler(this, component.keyAutoTextPresenter())
        KeyboardPresenterBinder.setKeyTapHandler(this, component.keyInvoicePresenter())
        KeyboardPresenterBinder.setKeyPressHandler(this, component.keyMorePresenter())
        KeyboardPresenterBinder.setNavigationPresenter(this, component.keyNavigationPresenter())
        KeyboardPresenterBinder.setShiftStateHandler(this, component.keyNotificationPresenter())
        KeyboardPresenterBinder.setPendingTrxPresenter(this, component.keyPendingTrxPresenter())
        KeyboardPresenterBinder.setKeyMessageHandler(this, component.keyShippingCostPresenter())
        KeyboardPresenterBinder.setPrismTouchPresenter(this, component.prismTouchPresenter())
        KeyboardPresenterBinder.setTransactionPresenter(this, component.transactionPresenter())
        // A theme or number-row change in the preferences makes the keyboard's view again at once.
        prismTouchPresenter.getKeyboardConfigurationEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(this, Event.DESTROY))
            .subscribe { if (binding != null) remakeInputView() }
    }

    /** The saved keyboard theme: "0" is light, any other value dark. */
    private fun keyboardThemeResId() =
        if (prismTouchPresenter.getRequestManager().keyboardTheme == "0") R.style.Theme_PrismTouch_Themed
        else R.style.Theme_PrismTouch_Keyboard_Dark

    /** The old panels' subscriptions end with them; the new view starts on the field being typed into. */
    private fun remakeInputView() {
        compositeDisposable.clear()
        setInputView(onCreateInputView())
        onStartInputView(currentInputEditorInfo, true)
    }

    override fun onCreateInputView(): View {
        // The panels are AppCompat views: they are inflated with the saved keyboard theme (light: the
        // app theme their own contents use, ViewUtils.createThemedInflater).
        val panel = KeyboardPanelBinding.inflate(ViewUtils.createThemedInflater(this, keyboardThemeResId()) ?: layoutInflater, null, false)
        binding = panel
        panel.latinKeyboardView.setOnKeyboardActionListener(this)
        setKeyboardMode(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_UNSPECIFIED)

        autoTextComposer = AutoTextComposer(this, panel, keyAutoTextPresenter)
        calculatorComposer = CalculatorComposer(this, panel, prismTouchPresenter)
        discountComposer = DiscountComposer(this, panel, prismTouchPresenter)
        emojiComposer = EmojiComposer(this, panel, prismTouchPresenter)
        invoiceGeneratorComposer = InvoiceGeneratorComposer(this, panel, keyInvoicePresenter, transactionPresenter)
        invoiceItemsComposer = InvoiceItemsComposer(this, panel, prismTouchPresenter)
        keyNotificationComposer = KeyNotificationComposer(this, panel, keyNotificationPresenter)
        moreComposer = MoreComposer(this, panel, keyMorePresenter)
        navigationComposer = NavigationComposer(this, panel, keyNavigationPresenter)
        pendingTrxComposer = PendingTrxComposer(this, panel, keyPendingTrxPresenter, transactionPresenter)
        shippingCostComposer = ShippingCostComposer(this, panel, keyShippingCostPresenter)

        showLettersOnly()
        return panel.root
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        Companion.packageName = info?.packageName
        binding?.latinKeyboardView?.isPreviewEnabled = prismTouchPresenter.isKeyboardPreviewEnabled()
        if (skipInitKeyboard) return
        showLettersOnly()
        setKeyboardMode(getKeyboardMode(info), info?.imeOptions ?: 0)
        updateKeyboardView()
        // The suggestion bar follows the auto text suggestions preference for the new field.
        autoTextComposer.updateForInputState()
    }

    /** The cursor moved: the suggestion bar looks up the word at the cursor again. */
    override fun onUpdateSelection(oldSelStart: Int, oldSelEnd: Int, newSelStart: Int, newSelEnd: Int, candidatesStart: Int, candidatesEnd: Int) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd)
        refreshAutoTextSuggestions()
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    // --- keys ---

    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        val input = inputViewResolver.resolveInputView(this)
        val keyboard = currentKeyboard
        when (primaryCode) {
            android.inputmethodservice.Keyboard.KEYCODE_DELETE -> input.deleteCharacter()
            android.inputmethodservice.Keyboard.KEYCODE_SHIFT -> {
                // A second shift while shifted locks the caps; a third releases them.
                if (keyboard != null) {
                    capsLock = keyboard.isShifted && !capsLock
                    keyboard.isShifted = capsLock || !keyboard.isShifted
                    keyboard.updateBackspaceIcon(this, capsLock, keyboard.isShifted)
                    updateKeyboardView()
                }
            }
            android.inputmethodservice.Keyboard.KEYCODE_MODE_CHANGE -> switchLettersAndSymbols()
            -101 -> emojiComposer.resetPanel()
            -102 -> calculatorComposer.show()
            777 -> (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showInputMethodPicker()
            10 -> input.enterCharacter()
            999, 1000 -> sendDefaultEditorAction(true)
            1001 -> input.enterCharacter()
            else -> if (primaryCode > 0) {
                var text = primaryCode.toChar().toString()
                if (keyboard?.isShifted == true) text = text.uppercase()
                input.commitText(text)
                if (keyboard?.isShifted == true && !capsLock) {
                    keyboard.isShifted = false
                    keyboard.updateBackspaceIcon(this, false, false)
                    updateKeyboardView()
                }
            }
        }
    }

    override fun onText(text: CharSequence?) {
        if (text != null) inputViewResolver.resolveInputView(this).commitText(text.toString())
    }

    /** Each key vibrates as the price keypad's do: when vibration is on, for the saved length (30 ms unset). */
    override fun onPress(primaryCode: Int) {
        if (prismTouchPresenter.isVibrationEnabled()) {
            val millis = prismTouchPresenter.getStoredLimit()
            KeyboardUtils.vibrateAsync(this, (if (millis < 0) 30 else millis).toLong())
        }
    }
    override fun onRelease(primaryCode: Int) = Unit
    override fun swipeLeft() = Unit
    override fun swipeRight() = Unit
    override fun swipeDown() = Unit
    override fun swipeUp() = Unit

    fun handleDelete() {
        inputViewResolver.resolveInputView(this).deleteCharacter()
    }

    private fun switchLettersAndSymbols() {
        val compact = KeyboardUtils.isNumberRowEnabled(this)
        val symbols = if (compact) R.xml.emoji_symbol_qwerty_alwertys else R.xml.emoji_symbol_qwerty_mobilethree
        val showingSymbols = currentLayoutResId == symbols
        loadKeyboard(if (showingSymbols) letterLayout() else symbols, currentImeOptions)
    }

    // --- layouts and input types ---

    private var currentLayoutResId = 0
    private var currentImeOptions = 0

    private fun letterLayout() =
        if (KeyboardUtils.isNumberRowEnabled(this)) R.xml.azerty_tablet_mobile else R.xml.qwerty_tablet_mobile

    private fun numberLayout() =
        if (KeyboardUtils.isNumberRowEnabled(this)) R.xml.number_qwerty_alwerty else R.xml.number_qwerty_mobilethree

    /**
     * The input type of the field being typed into: the active field of the panel that is showing,
     * or the host field's.
     */
    fun getKeyboardMode(info: EditorInfo?): Int {
        if (info == null) return InputType.TYPE_CLASS_TEXT
        return inputViewResolver.resolveInputView(this).getInputType(info) ?: InputType.TYPE_CLASS_TEXT
    }

    /**
     * Picks the number keyboard for number, phone and date fields and the letter keyboard for the
     * rest; the enter key follows [imeOptions].
     */
    fun setKeyboardMode(inputType: Int, imeOptions: Int) {
        val layout = when (inputType and InputType.TYPE_MASK_CLASS) {
            InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_DATETIME -> numberLayout()
            else -> letterLayout()
        }
        loadKeyboard(layout, imeOptions)
    }

    private fun loadKeyboard(layoutResId: Int, imeOptions: Int) {
        val keyboard = SmartKeyboardLayout(this, layoutResId)
        keyboard.applyKeyIconAndCode(this, imeOptions)
        keyboard.setShiftState(true)
        currentKeyboard = keyboard
        currentLayoutResId = layoutResId
        currentImeOptions = imeOptions
        capsLock = false
        binding?.latinKeyboardView?.keyboard = keyboard
    }

    fun updateKeyboardView() {
        binding?.latinKeyboardView?.invalidateAllKeys()
    }

    fun resetKeyboardState() {
        capsLock = false
        currentKeyboard?.isShifted = false
        updateKeyboardView()
    }

    fun onActiveFieldFocused() {
        updateKeyboardView()
    }

    // --- showing and hiding ---

    fun isKeyboardReady() = keyboardReady

    fun setKeyboardReady(ready: Boolean) {
        keyboardReady = ready
    }

    fun setPendingShow(show: Boolean) {
        pendingShow = show
    }

    fun isKeyboardVisible(): Boolean = binding?.latinKeyboardView?.visibility == View.VISIBLE

    fun showKeyboard() {
        binding?.latinKeyboardView?.visibility = View.VISIBLE
    }

    fun hideKeyboardView() {
        binding?.latinKeyboardView?.visibility = View.GONE
    }

    private fun hide(vararg views: View?) {
        views.forEach { it?.visibility = View.GONE }
    }

    private fun hidePanels() {
        val panel = binding ?: return
        hide(
            panel.calculatorView, panel.priceKeyboardView, panel.toolbarSection.root
        )
        hideInvoicePanels()
        hideNavigationPanels()
        hideAutoTextPanels()
    }

    /** Hides every panel and goes back to the letter keyboard. */
    private fun showLettersOnly() {
        hidePanels()
        showKeyboard()
    }

    /**
     * Hides the letter keyboard and the price keypad under the panel that is showing (its list or
     * results take the room); the panel's show-keyboard callbacks bring the letters back with
     * [showKeyboard].
     */
    fun hideAllComposers() {
        hideKeyboardView()
        hidePriceKeyboard()
    }

    /**
     * Hides every panel and the letter keyboard, before a panel shows itself. The pending
     * transactions list stays: it calls this while showing, each time it loads.
     */
    fun prepareComposer() {
        val pending = binding?.footerSection?.root?.visibility
        hidePanels()
        if (pending != null) binding?.footerSection?.root?.visibility = pending
        hideKeyboardView()
    }

    /** Back to the letter keyboard for the host field. */
    fun refreshKeyboard() {
        showLettersOnly()
        val info = currentInputEditorInfo
        setKeyboardMode(getKeyboardMode(info), info?.imeOptions ?: 0)
        updateKeyboardView()
    }

    fun hideInvoicePanels() {
        val panel = binding ?: return
        hide(panel.invoiceGeneratorView, panel.invoiceItemsSelectionView, panel.discountView, panel.priceKeyboardView)
    }

    fun hideNavigationPanels() {
        val panel = binding ?: return
        hide(panel.moreView, panel.keyNotificationView, panel.shippingCostCalculatorView, panel.footerSection.root)
    }

    fun hideAutoTextPanels() {
        val panel = binding ?: return
        hide(panel.addAutoTextView, panel.keypadSection.root)
    }

    fun hideAutoTextView() {
        hide(binding?.addAutoTextView)
    }

    fun hideAutoTextSuggestionView() {
        hide(binding?.autotextSuggestionView)
    }

    /** Closes the More menu and the panel that replaces it (key notifications), back to the letters. */
    fun hideMorePanel() {
        hide(binding?.moreView, binding?.keyNotificationView)
        showKeyboard()
    }

    fun hidePriceKeyboard() {
        hide(binding?.priceKeyboardView)
    }

    fun hideCandidatesView() {
        setCandidatesViewShown(false)
    }

    fun showNotificationPanel() {
        keyNotificationComposer.showKeyNotifications()
    }

    /**
     * The invoice form shows the amount field alone: the price keypad takes the letter keyboard's
     * place and writes the amount into the form (InvoiceGeneratorComposer's keypad listeners).
     */
    fun enterSingleFieldMode() {
        hide(binding?.constraintContainer)
        hideKeyboardView()
        binding?.priceKeyboardView?.visibility = View.VISIBLE
    }

    /** Another field of the form is shown alone: back to the letter keyboard. */
    fun exitSingleFieldMode() {
        binding?.constraintContainer?.visibility = View.VISIBLE
        hidePriceKeyboard()
        showKeyboard()
    }

    /** The items panel takes the form's place; null (the form's items button) shows the items kept so far. */
    fun setInvoiceItems(items: List<InvoiceItemViewModel>?) {
        hide(binding?.invoiceGeneratorView)
        invoiceItemsComposer.showItems(items ?: prismTouchPresenter.invoiceItems)
    }

    fun setInvoiceGeneratorVisible(visible: Boolean) {
        val panel = binding ?: return
        hide(panel.invoiceItemsSelectionView, panel.discountView)
        panel.invoiceGeneratorView.visibility = if (visible) View.VISIBLE else View.GONE
        // The form's amount follows the items picked: their total, or editable again with none.
        if (visible) panel.invoiceGeneratorView.updateDropshipVisibility()
        showKeyboard()
    }

    fun isInvoiceShowing() = binding?.invoiceGeneratorView?.visibility == View.VISIBLE
    fun isInvoiceItemsShowing() = binding?.invoiceItemsSelectionView?.visibility == View.VISIBLE
    fun isDiscountShowing() = binding?.discountView?.visibility == View.VISIBLE
    fun isShippingShowing() = binding?.shippingCostCalculatorView?.visibility == View.VISIBLE
    fun isAutoTextComposerShowing() = binding?.addAutoTextView?.visibility == View.VISIBLE
    fun isAutoTextShowing() = binding?.keypadSection?.root?.visibility == View.VISIBLE
    fun isPendingTrxShowing() = binding?.footerSection?.root?.visibility == View.VISIBLE

    // --- auto text ---

    fun refreshAutoTextSuggestions() {
        prismTouchPresenter.postUpdateSelectionEvent()
    }

    fun clearAutoTextInput() {
        binding?.addAutoTextView?.clearFields()
    }

    // --- committing ---

    fun showToast(message: String) {
        val toast = binding?.toast
        if (toast != null) toast.show(message) else Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun onShippingCostCopied() {
        showToast(getString(R.string.shipping_cost_copied))
    }

    /**
     * Sends the invoice image to the host field: [uri] is the content URI that
     * InvoiceMapper.renderInvoiceFile returns (the app's file provider).
     */
    fun commitImage(uri: String) {
        commitImageUri(uri)
    }

    /**
     * Sends the image to the host field through commitContent, with read permission for the host.
     */
    fun commitImageUri(uri: String) {
        val info = currentInputEditorInfo ?: return
        val connection = currentInputConnection ?: return
        val content = InputContentInfoCompat(Uri.parse(uri), ClipDescription("invoice", arrayOf("image/jpeg")), null)
        InputConnectionCompat.commitContent(
            connection, info, content, InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null
        )
    }

    // --- the app ---

    fun openLogin(source: String) {
        LoginActivity.source = source
        startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun openApp(source: String) {
        LoginActivity.source = source
        packageManager.getLaunchIntentForPackage(getPackageName())?.let {
            startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun logout() {
        prismTouchPresenter.handleForcedLogout(applicationContext)
    }

    fun handleTokenExpired() {
        logout()
        refreshKeyboard()
    }
}
