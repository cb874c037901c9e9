/*
 * A form shown inside the keyboard for creating an auto text from a shortcut field (passwordInput)
 * and a message field (emailInput). Touching either field collapses the rest of the form to that
 * one row and asks the host to show the keyboard; touching emailIcon brings every row back.
 * Characters the host sends go through insertCharacter into whichever field currently has focus,
 * as tracked by the shared focus listener. Submitting builds an AutoText, saves it through the
 * injected interactor, then either reports the error or stores the text locally, closes the form
 * and clears it. The host must register its callbacks through the setters; until it does, those
 * hooks do nothing.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import app.autotext.AutoTextInteractor
import app.autotext.ui.AlphanumericHyphenFilter
import app.di.EntryPointAccessor
import app.keyboard.util.KeyboardUtils
import app.ui.binding.FormBinding4
import app.ui.getText
import app.ui.resetHeightToWrap
import app.ui.setMaxHeight
import app.util.Logger
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.settings.autotext.model.AutoText
import io.zalvovia.prismtouch.settings.autotext.utils.DuplicateError
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding2.view.RxView

class AddAutoTextView : RelativeLayout {

    /**
     * Resolved on first use, so the entry point lookup happens only when a save or its tracking
     * first needs the interactor.
     */
    private val autoTextPresenter: AutoTextInteractor by lazy {
        createAutoTextPresenter()
    }
    /**
     * Both input fields share this listener. It sets activeField to the field that gained focus,
     * clears it on focus loss, and then forwards the event to the host's listener.
     */
    private val focusChangeListener = OnFocusChangeListener { v, hasFocus ->
        activeField = if (hasFocus) {
            v as EditText
        } else {
            null
        }
        activeFieldFocusChangeListener?.invoke(v, hasFocus)
    }
    private lateinit var binding: FormBinding4
    /**
     * This is the target of insertCharacter, showKeyboardForActiveField and
     * hideKeyboardForActiveField; while it is null, all three do nothing.
     */
    var activeField: EditText? = null
        private set
    private var hideAddAutoTextListener: (() -> Unit)? = null
    private var hideKeyboardListener: (() -> Unit)? = null
    private var showKeyboardListener: (() -> Unit)? = null
    private var activeFieldFocusChangeListener: ((View, Boolean) -> Unit)? = null

    /**
     * Every constructor inflates the binding here, so it already exists when onFinishInflate calls
     * setupViews.
     */
    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateBinding()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflateBinding()
    }

    fun setActiveFieldFocusChangeListener(activeFieldFocusChangeListener: (View, Boolean) -> Unit) {
        this.activeFieldFocusChangeListener = activeFieldFocusChangeListener
    }

    fun setHideAddAutoTexListener(hideAddAutoTextListener: () -> Unit) {
        this.hideAddAutoTextListener = hideAddAutoTextListener
    }

    fun setHideKeyboardListener(hideKeyboardListener: () -> Unit) {
        this.hideKeyboardListener = hideKeyboardListener
    }

    fun setShowKeyboardListener(showKeyboardListener: () -> Unit) {
        this.showKeyboardListener = showKeyboardListener
    }

    /**
     * Uses the application context so the lookup of the AutoTextPresenterProvider entry point does
     * not depend on the view's own context.
     */
    fun createAutoTextPresenter(): AutoTextInteractor {
        return context.applicationContext.run {
            EntryPointAccessor
                .fromContext(this, AutoTextPresenterProvider::class.java)
                .autoTextPresenter()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // In the layout editor's edit mode the binding is inflated but no listeners or sizes are
        // set.
        if (!isInEditMode) {
            setupViews()
        }
    }

    fun setupSaveButton() {
        binding.submitButton.setOnClickListener { onSaveClick(it) }
    }

    /**
     * resizeScrollContainer runs first so the scroll view has its fixed height before any touch
     * handler switches to applyScrollLimits.
     */
    fun setupViews() {
        resizeScrollContainer()
        setupShortcutField()
        setupMessageField()
        setupBackButtonTouch()
        setupSaveButton()
        setupShortcutFilters()
        setupCancelButton()
    }

    fun getActiveFieldInputType(): Int? {
        return activeField?.inputType
    }

    fun insertCharacter(character: String) {
        activeField?.run {
            ViewUtils.insertCharacter(this, character)
        }
    }

    fun clearFields() {
        binding.passwordInput.setText("")
        binding.emailInput.setText("")
    }

    /**
     * autoText is null when the failure reaches the subscriber directly, and set when it comes
     * from saveAutoTextObservable. The submit button leaves its loading state before the toast is
     * chosen.
     */
    fun showSaveError(error: Throwable, inAutoText: AutoText?) {
        Logger.error(TAG, "Error in saveAutoTextObservable", error)
        autoTextPresenter.trackKeyboardSaveFailed(
            error, "", inAutoText
        )
        binding.submitButton.showContent()
        when (error) {
            is DuplicateError -> {
                context.getString(R.string.error_shortcut_already_exist).also {
                    ViewUtils.showShortToast(context, it)
                }
            }
            is NetworkError -> {
                context.getString(R.string.error_network).also {
                    ViewUtils.showShortToast(context, it)
                }
            }
            is NoInternetError -> {
                context.getString(R.string.error_no_internet).also {
                    ViewUtils.showShortToast(context, it)
                }
            }
            else -> context.getString(R.string.error_save_auto_text).also {
                ViewUtils.showShortToast(context, it)
            }
        }
    }

    /**
     * The text is inserted locally only after the save emits it, and the fields are cleared after
     * the host has been asked to hide the form.
     */
    fun onSaveSuccess(autoText: AutoText) {
        autoTextPresenter.trackKeyboardSaveSucceeded("", autoText)
        binding.submitButton.showContent()
        autoTextPresenter.insertAutoTextLocally(autoText)
        context.getString(R.string.success_auto_text_created).also {
            ViewUtils.showShortToast(context, it)
        }
        hideAddAutoTextListener?.invoke()
        clearFields()
    }

    fun showKeyboardForActiveField() {
        activeField?.run {
            ViewUtils.pressEnter(this)
        }
    }

    /**
     * Used while one field is expanded: the height goes back to wrap content, grows no taller than
     * add_autotext_scroll_max_height, and shrinks no shorter than the emoji_item_size dimension.
     */
    fun applyScrollLimits() {
        binding.scrollView.resetHeightToWrap()
        binding.scrollView.setMaxHeight(
            context.resources.getDimensionPixelSize(R.dimen.add_autotext_scroll_max_height)
        )
        binding.scrollView.minimumHeight =
            context.resources.getDimensionPixelSize(R.dimen.emoji_item_size)
    }

    fun showInputFields() {
        binding.passwordRow.show()
        binding.emailRow.show()
        binding.divider.show()
        binding.container.show()
        binding.emailIcon.hide()

        resizeScrollContainer()
    }

    fun resizeScrollContainer() {
        // The maximum and minimum are set to the same value, so the height is fixed. For example,
        // keyboard 600 + key 50 − button 40 + top 20 − divider 9 gives 621 px.
        val maxHeight = KeyboardUtils.getResolvedKeyboardHeight(context) +
                topNavigationHeight -
                bottomButtonHeight +
                context.resources.getDimensionPixelSize(R.dimen.add_auto_text_scroll_top) -
                dividerHeight

        binding.scrollView.setMaxHeight(maxHeight)
        binding.scrollView.minimumHeight = maxHeight
    }

    fun hideKeyboardForActiveField() {
        activeField?.run {
            ViewUtils.deleteCharacter(this)
        }
    }

    /**
     * Returns null when no listener has been registered.
     */
    fun invokeHideAddAutoText(): Unit? = hideAddAutoTextListener?.invoke()

    private val dividerHeight: Int
        get() = context.resources.getDimensionPixelSize(R.dimen.auto_text_list_divider) +
                context.resources.getDimensionPixelSize(R.dimen.add_autotext_divider_margin_top)

    private val bottomButtonHeight: Int
        get() = context.resources.getDimensionPixelSize(R.dimen.emoji_item_size)

    private val topNavigationHeight: Int
        get() = context.resources.getDimensionPixelSize(R.dimen.key_height)

    fun inflateBinding() {
        // binding is assigned only when a themed inflater is returned; every later member reads
        // binding, so they all rely on this having succeeded.
        ViewUtils.createThemedInflater(context)?.let { inflater ->
            binding = FormBinding4.inflate(inflater, this, true)
        }
    }

    fun setupCancelButton() {
        binding.passwordIcon.setOnClickListener { onCancelClick(it) }
    }

    fun invokeShowKeyboard() {
        showKeyboardListener?.invoke()
    }

    fun invokeHideKeyboard() {
        hideKeyboardListener?.invoke()
    }

    fun setupBackButtonTouch() {
        // Only ACTION_UP restores all rows and hides the keyboard. Returning true consumes every
        // touch event on the icon.
        binding.emailIcon.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                showInputFields()
                invokeHideKeyboard()
            }
            true
        }
    }

    private fun onCancelClick(view: View) {
        invokeHideAddAutoText()
    }

    private fun onSaveClick(view: View) {
        submitAutoText()
    }

    @SuppressLint("CheckResult")
    fun submitAutoText() {
        // Any error from the save is handled inside saveAutoTextObservable and becomes
        // AutoText.empty, which the filter drops, so onSaveSuccess runs only for a saved text.
        // take(1) ends the chain after that one result. takeUntil stops it if the view is detached
        // first. Errors raised earlier in the chain, such as in buildAutoText, reach the error
        // callback with no AutoText.
        Observable.just(true)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { binding.submitButton.showLoading() }
            .map { buildAutoText() }
            .flatMap { saveAutoTextObservable(it) }
            .filter(AutoText::isNotEmpty)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxView.detaches(this).take(1).doOnNext {
                Logger.debug(TAG, "Next in detaches")
            }.doOnComplete {
                Logger.debug(TAG, "Complete in detaches")
            })
            .subscribe(
                { autoText ->
                    onSaveSuccess(autoText)
                },
                { error ->
                    showSaveError(error, null)
                }
            )
    }

    fun setupMessageField() {
        binding.emailInput.onFocusChangeListener = focusChangeListener
        // On ACTION_UP the shortcut row, divider and container are hidden and emailIcon appears.
        // Returning false lets the EditText still handle the touch itself.
        binding.emailInput.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                binding.passwordRow.hide()
                binding.divider.hide()
                binding.container.hide()
                binding.emailIcon.show()

                applyScrollLimits()
                invokeShowKeyboard()
            }
            false
        }
    }

    fun setupShortcutField() {
        binding.passwordInput.onFocusChangeListener = focusChangeListener
        // This mirrors the message field: on ACTION_UP it hides the message row instead and
        // returns false for the same reason.
        binding.passwordInput.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                binding.emailRow.hide()
                binding.divider.hide()
                binding.container.hide()
                binding.emailIcon.show()

                applyScrollLimits()
                invokeShowKeyboard()
            }
            false
        }
    }

    fun setupShortcutFilters() {
        // Assigning a new array replaces any filters the layout set on this field.
        binding.passwordInput.filters = arrayOf(AlphanumericHyphenFilter())
    }

    private fun buildAutoText(): AutoText {
        // The first argument is always an empty string and the last is null; only the two typed
        // texts vary.
        return AutoText(
            "",
            getText(binding.passwordInput),
            getText(binding.emailInput),
            null
        )
    }

    private fun saveAutoTextObservable(autoText: AutoText): ObservableSource<AutoText> {
        return autoTextPresenter.saveAutoText(autoText)
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { error: Throwable ->
                showSaveError(error, autoText)
                Observable.just(AutoText.empty)
            }
    }

    /**
     * Dagger/Hilt-style entry point interface used by createAutoTextPresenter to obtain the
     * interactor from the application context.
     */
    interface AutoTextPresenterProvider {
        fun autoTextPresenter(): AutoTextInteractor
    }

    companion object {
        private val TAG = AddAutoTextView::class.java.simpleName
    }
}
