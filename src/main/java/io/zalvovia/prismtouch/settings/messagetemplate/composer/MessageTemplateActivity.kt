/*
 * Runs a screen where the user views and edits the message template for one template type, named
 * by the "type" intent extra. The constructor registers lifecycle subscriptions that fire on
 * CREATE. They inflate the layout, load templates off the main thread, wire hashtag suggestions
 * and live preview to the editor, and set up retry buttons on the error views. EditModeActivity
 * drives switching into and out of editing through the onEditMode and onToggleRequested hooks.
 * Those hooks show or hide the toolbar buttons, save the text through MessageTemplatePresenter,
 * and restore the stored template when editing ends.
 */
package io.zalvovia.prismtouch.settings.messagetemplate.composer

import io.zalvovia.prismtouch.base.view.EditModeActivity

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.DetailScreenBinding2
import app.settings2.MessageTemplateAdapter
import app.settings2.SpaceTokenizer
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.CustomTypeFaceSpan
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.settings.messagetemplate.presenter.MessageTemplatePresenter
import javax.inject.Inject
import app.ui.getText
import app.util.Logger
import app.util.getWindowSize

/**
 * Activity for editing message templates.
 */
@AndroidEntryPoint
class MessageTemplateActivity : EditModeActivity() {

    /**
     * Injected by Hilt; all template lookup, saving, highlighting, sample substitution and
     * tracking goes through this presenter.
     */
    @Inject
    lateinit var messageTemplatePresenter: MessageTemplatePresenter

    /**
     * Set only by inflateBinding on CREATE. If the themed inflater is null it stays unset, and any
     * later access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DetailScreenBinding2

    /**
     * Runs during construction, so every stream below is subscribed before the CREATE event is
     * emitted, and all of their work happens when CREATE fires.
     */
    init {
        // Registered first because it inflates binding on CREATE, and the other CREATE handlers
        // dereference binding.
        subscribeLayout()
        subscribeNetworkRetry()
        subscribeUnknownRetry()
        subscribeEditorEvents()
        subscribeInitialTemplate()
        bindEvents()
    }

    override fun getPrimaryView(): View {
        return binding.toolbarShareImageButton
    }

    override fun getSecondaryView(): View {
        return binding.toolbarUpImageButton
    }

    override fun getTertiaryView(): View {
        return binding.toolbarBackImageButton
    }

    /**
     * Compares the editor text with what would be shown on a fresh load. That is the stored
     * template for the type, or the built-in default when the stored one is null or blank.
     */
    override fun hasUnsavedChanges(): Boolean {
        val type = intent.getStringExtra("type")
        var existingTemplate = messageTemplatePresenter.getTemplateForType(type)

        // Use default template if no existing template is found
        if (existingTemplate == null || existingTemplate.isBlank()) {
            // For example, a stored template of "  " is blank, so the default for the type is
            // compared instead. For an unknown type the default is "", so the answer is true only
            // if the editor is non-empty.
            existingTemplate = getDefaultTemplate()
        }

        // Check if current input text differs from saved template
        val currentInput = getText(binding.editTextTagContent)
        return currentInput != existingTemplate
    }

    /**
     * Records that the update was cancelled; the type may be null here, unlike the tracking calls
     * that pass "".
     */
    override fun onEditModeExit() {
        messageTemplatePresenter.trackUpdateCancelled(intent.getStringExtra("type"))
    }

    /**
     * Also handles leaving edit mode after a successful save, because onSaveSuccess calls it
     * directly.
     */
    override fun onEditModeExited() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        show(binding.toolbarUpImageButton)
        hide(binding.toolbarShareImageButton)
        hide(binding.toolbarBackImageButton)

        // Overwrites the editor with the stored template, so any edits that were not saved are
        // discarded when edit mode ends.
        updateEditorText()
        binding.editTextTagContent.isEnabled = false
        binding.editTextTagContent.clearFocus()
    }

    /**
     * Mirrors onEditModeExited: the toolbar up button is hidden, the share and back buttons are
     * shown, and the editor becomes editable and takes focus.
     */
    override fun onEditModeShown() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        hide(binding.toolbarUpImageButton)
        show(binding.toolbarShareImageButton)
        show(binding.toolbarBackImageButton)

        binding.editTextTagContent.isEnabled = true
        binding.editTextTagContent.requestFocus()
    }

    /**
     * Saves the current editor text for the type. The presenter's result is observed on the main
     * thread.
     */
    override fun onToggleRequested() {
        io.reactivex.Observable.just(
            intent.getStringExtra(
                "type"
            )
        )
            .flatMap { type ->
                messageTemplatePresenter.updateMessageTemplate(this, type, getText(binding.editTextTagContent))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .onErrorResumeNext { error: Throwable ->
                        Logger.e(
                            TAG,
                            "onError in initSaveButton",
                            error
                        )
                        // On a save error the failure is reported and tracked, and the stream is
                        // replaced with false. The outer chain therefore keeps going instead of
                        // terminating.
                        showSaveError(error)
                        // This false is removed by the filter below, so a failed save never
                        // reaches onSaveSuccess.
                        io.reactivex.Observable.just(false)
                    }
            }
            .filter { result -> result }
            .takeUntil(
                com.trello.navi2.rx.RxNavi.observe(
                    naviComponent,
                    Event.DESTROY
                )
            )
            .subscribe(
                { ignoredResult ->
                    Logger.i(
                        TAG,
                        "onNext in initSaveButton"
                    )
                    // Only a true result gets here; it tracks success, leaves edit mode and shows
                    // a toast.
                    onSaveSuccess()
                },
                { error ->
                    Logger.e(
                        TAG,
                        "onError in initSaveButton",
                        error
                    )
                    showSaveError(error)
                },
                {
                    Logger.i(
                        TAG,
                        "onComplete in initSaveButton"
                    )
                })
            .also { compositeDisposable.add(it) }
    }

    /**
     * The action bar home button closes the screen outright and does not check hasUnsavedChanges.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * On CREATE, builds the view hierarchy. The toolbar and hint setup must come after
     * inflateBinding because both use binding.
     */
    private fun subscribeLayout() {
        com.trello.navi2.rx.RxNavi.observe(this.naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(
                com.trello.navi2.rx.RxNavi.observe(
                    this.naviComponent,
                    Event.DESTROY
                )
            )
            .subscribe(
                { lifecycleEvent ->
                    inflateBinding()
                    setupToolbar()
                    // Needs binding.editTextTagHint, which exists only after inflation.
                    applyHintStyling()
                    Logger.i(
                        TAG,
                        "finish init layout"
                    )
                })
            .also { compositeDisposable.add(it) }
    }

    /**
     * Sets up two CREATE streams: one turns every text change into highlighting and a preview, and
     * the other installs the hashtag suggestion dropdown.
     */
    private fun subscribeEditorEvents() {
        com.trello.navi2.rx.RxNavi.observe(this.naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { event ->
                com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(
                    binding.editTextTagContent
                )
            }
            .map { text ->
                val editable = text.editable()
                // Read from the Editable after the change, so the whole current text is passed on,
                // not just the part that changed.
                val input = editable.toString()
                val type = intent.getStringExtra("type")
                // A missing type becomes "", so later presenter calls receive a non-null type.
                Pair(input, if (type != null) type else "")
            }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(this.naviComponent, Event.DESTROY))
            .subscribe(
                { inputAndType ->
                    applyEditedTemplate(
                        inputAndType.first,
                        inputAndType.second
                    )

                    Logger.i(
                        TAG,
                        "Success in initMessageTemplateEditor"
                    )
                },
                { error ->
                    Logger.e(
                        TAG,
                        "Error in initMessageTemplateEditor",
                        error
                    )
                })
            .also { compositeDisposable.add(it) }

        // The suggestion list is fetched once per CREATE. The adapter is given a mutable copy of
        // the presenter's hashtags.
        com.trello.navi2.rx.RxNavi.observe(this.naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .map { event -> intent.getStringExtra("type") }
            .map { type -> messageTemplatePresenter.getHashtagsForType(type) }
            .takeUntil(
                com.trello.navi2.rx.RxNavi.observe(
                    this.naviComponent,
                    Event.DESTROY
                )
            )
            .subscribe({ suggestions ->
                binding.editTextTagContent
                    .setAdapter(MessageTemplateAdapter(this, R.layout.item_hashtag, suggestions.toMutableList()))
                // The tokenizer makes completion work on the word being typed, as split by
                // SpaceTokenizer, rather than on the whole field.
                binding.editTextTagContent.setTokenizer(SpaceTokenizer())
                // The dropdown width comes from editorWidth, which is computed from the window
                // size at the moment CREATE fires.
                binding.editTextTagContent.setDropDownWidth(editorWidth)
            })
            .also { compositeDisposable.add(it) }
    }

    /**
     * Initial load: the loading view is shown on the main thread, then the template observable is
     * subscribed on the io scheduler, and its results come back on the main thread.
     */
    private fun subscribeInitialTemplate() {
        com.trello.navi2.rx.RxNavi.observe(this.naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { event -> this.showLoading() }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap { event -> messageTemplatePresenter.loadMessageTemplateObservable() }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(
                com.trello.navi2.rx.RxNavi.observe(
                    this.naviComponent,
                    Event.DESTROY
                )
            )
            .subscribe(
                { success ->
                    Logger.i(
                        TAG,
                        "onNext in initInitialMessageTemplate"
                    )
                    // Each emission refreshes the hint and the editor text from the presenter and
                    // shows the content area.
                    showContent()
                },
                { error ->
                    Logger.e(
                        TAG,
                        "onError in initInitialMessageTemplate",
                        error
                    )
                    // The error kind picks the screen state. Network and no-internet errors show
                    // the network error view, an empty result shows the editor with the default
                    // text, and anything else shows the generic error view.
                    handleError(error)
                },
                {
                    Logger.i(
                        TAG,
                        "complete in initInitialMessageTemplate"
                    )
                })
            .also { compositeDisposable.add(it) }
    }

    /**
     * Gives the generic error view's action button a handler. The view is disabled on click, which
     * stops repeated taps until showUnknownError enables it again.
     */
    private fun subscribeUnknownRetry() {
        com.trello.navi2.rx.RxNavi.observe(this.naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(
                com.trello.navi2.rx.RxNavi.observe(
                    this.naviComponent,
                    Event.DESTROY
                )
            )
            .subscribe({ event ->
                binding.toolbarWithRetryErrorView.setActionOnClickListener { view: View? ->
                    binding.toolbarWithRetryErrorView.setEnabled(false)
                    // Runs the same load pipeline as the initial load; it does not send the editor
                    // text anywhere.
                    saveTemplate()
                }
            })
            .also { compositeDisposable.add(it) }
    }

    /**
     * Same wiring as subscribeUnknownRetry, but for the network error view, which showNetworkError
     * re-enables.
     */
    private fun subscribeNetworkRetry() {
        com.trello.navi2.rx.RxNavi.observe(this.naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(
                com.trello.navi2.rx.RxNavi.observe(
                    this.naviComponent,
                    Event.DESTROY
                )
            )
            .subscribe({ event ->
                binding.errorView.setActionOnClickListener { view: View? ->
                    binding.errorView.setEnabled(false)
                    // Reloads through loadMessageTemplateObservable, which puts the screen back
                    // into the loading state.
                    saveTemplate()
                }
            })
            .also { compositeDisposable.add(it) }
    }

    private fun inflateBinding() {
        // May return null; in that case no content view is set, and binding stays uninitialized.
        val inflater = ViewUtils.createThemedInflater(this)
        if (inflater != null) {
            this.binding = DetailScreenBinding2.inflate(inflater)
            setContentView(binding.getRoot())
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarContent)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Draws one substring of the hint, the bold keyword string, in the font asset named by
     * R.string.lato and in the secondary text color.
     */
    private fun applyHintStyling() {
        val boldFont =
            Typeface.createFromAsset(getApplicationContext().getAssets(), getApplicationContext().getString(R.string.lato))
        val text = getString(R.string.message_template_hint)
        val keyword = getString(R.string.message_template_hint_bold)
        val spannableText: SpannableStringBuilder = SpannableStringBuilder(text)
        // The keyword must occur in the hint text. If it does not, indexOf gives -1, and setSpan
        // throws for a negative start. For example, a hint "Use #tag here" with keyword "#tag"
        // spans 4 to 8.
        spannableText.setSpan(
            CustomTypeFaceSpan(boldFont),
            text.indexOf(keyword), text.indexOf(keyword) + keyword.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val colorSecondary =
            ContextCompat.getColor(getApplicationContext(), R.color.textColorSecondary)
        // The color span covers the same range as the font span, so both styles apply exactly to
        // the keyword.
        spannableText.setSpan(
            ForegroundColorSpan(colorSecondary), text.indexOf(keyword),
            text.indexOf(keyword) + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.editTextTagHint.setText(spannableText)
    }

    /**
     * Emits one value so that it repeats the initial-load sequence: loading view, then load on the
     * io scheduler, then content or an error state on the main thread.
     */
    private fun saveTemplate() {
        io.reactivex.Observable.just(true)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { success -> this.showLoading() }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap { success -> messageTemplatePresenter.loadMessageTemplateObservable() }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(
                com.trello.navi2.rx.RxNavi.observe(
                    this.naviComponent,
                    Event.DESTROY
                )
            )
            .subscribe(
                { success -> this.showContent() },
                { error ->
                    this.handleError(
                        error
                    )
                })
            .also { compositeDisposable.add(it) }
    }

    /**
     * Fills the editor from the stored template for the type, falling back to the default just as
     * hasUnsavedChanges does, so both agree on the unedited text.
     */
    private fun updateEditorText() {
        val type = intent.getStringExtra("type")
        var existingTemplate = messageTemplatePresenter.getTemplateForType(type)

        if (existingTemplate == null || existingTemplate.isBlank()) {
            existingTemplate = getDefaultTemplate()
        }

        // Setting the text fires the afterTextChange stream, which re-runs highlighting and
        // refreshes the preview title.
        binding.editTextTagContent.setText(existingTemplate, TextView.BufferType.SPANNABLE)
        show(binding.toolbarUpImageButton)
    }

    /**
     * Called for every text change. The presenter marks hashtags directly in the editor's live
     * Editable, and the title then shows the text with sample values substituted.
     */
    private fun applyEditedTemplate(input: String, type: String?) {
        val messageEditorSpannable = binding.editTextTagContent.getText()
        messageTemplatePresenter.highlightHashtags(input, messageEditorSpannable, type)

        // Reads the editor again instead of using input, so the preview is built from the same
        // Editable that was just highlighted.
        val processedText = currentTemplateText
        binding.editTextTitleContent.text = processedText
    }

    /**
     * Builds the preview text: the editor contents with the presenter's sample values in place of
     * hashtags, using "" when there is no type.
     */
    private val currentTemplateText: String
        /**
         * Gets the current template text with sample data.
         */
        get() {
            var type = intent.getStringExtra("type")
            if (type == null) {
                type = ""
            }
            val templateText = getText(binding.editTextTagContent)
            return messageTemplatePresenter.replaceHashtagsWithSample(type, templateText)
        }

    /**
     * Hiding every state first ensures that only one of loading, error and content is visible at a
     * time.
     */
    private fun showContentWrapper() {
        hideAllStates()
        show(binding.contentScrollView)
    }

    private fun showLoading() {
        hideAllStates()
        show(binding.baseLoadingView)
    }

    /**
     * Used after a successful load. It differs from showEmptyState only in also showing the
     * toolbar title view.
     */
    private fun showContent() {
        setEditorHint()
        updateEditorText()
        showContentWrapper()
        show(binding.toolbarWithIconTitleTextView)
    }

    /**
     * Used for ResultEmptyError; the editor still gets the default template for the type, because
     * updateEditorText falls back to it.
     */
    private fun showEmptyState() {
        setEditorHint()
        updateEditorText()
        showContentWrapper()
    }

    /**
     * Sets a type-specific hint for each of the ten known type strings. For a null or unknown type
     * the input layout keeps whatever hint it already had.
     */
    private fun setEditorHint() {
        val type = intent.getStringExtra("type")
        if (type != null) {
            when (type) {
                "Midtrans link invoice" -> binding.editTextTagInputLayout.hint =
                    getString(R.string.midtrans_link_invoice_hint)

                "Midtrans link reminder" -> binding.editTextTagInputLayout.hint =
                    getString(R.string.midtrans_link_reminder_hint)

                "Bank transfer reminder" -> binding.editTextTagInputLayout.hint =
                    getString(R.string.bank_transfer_reminder_hint)

                "Bank transfer invoice" -> binding.editTextTagInputLayout.hint =
                    getString(R.string.bank_transfer_invoice_hint)

                "Cash invoice" -> binding.editTextTagInputLayout.hint =
                    getString(R.string.cash_invoice_hint)

                "Cash reminder" -> binding.editTextTagInputLayout.hint =
                    getString(R.string.cash_reminder_hint)

                "Send driver info" -> binding.editTextTagInputLayout.hint =
                    getString(R.string.send_driver_info_hint)

                "Send resi" -> binding.editTextTagInputLayout.hint =
                    getString(R.string.send_resi_number_hint)

                "Selly payment invoice" -> binding.editTextTagInputLayout.hint =
                    getString(R.string.selly_link_invoice_hint)

                "Selly payment reminder" -> binding.editTextTagInputLayout.hint =
                    getString(R.string.selly_link_reminder_hint)
            }
        }
    }

    /**
     * Width used for the suggestion dropdown. It is the first value from getWindowSize() minus a
     * padding dimension, so 1080 and 48 give 1032 pixels.
     */
    private val editorWidth: Int
        get() = getWindowSize()[0] - resources.getDimensionPixelSize(R.dimen.editorSuggestionPadding)

    /**
     * Covers the same ten type strings as setEditorHint. Matching is exact and case-sensitive, so
     * any other value, or a null type, gets "".
     */
    private fun getDefaultTemplate(): String {
        val type = intent.getStringExtra("type")
        if (type != null) {
            when (type) {
                "Midtrans link invoice" -> return getString(R.string.template_midtrans_link_invoice)
                "Midtrans link reminder" -> return getString(R.string.template_midtrans_link_reminder)
                "Bank transfer reminder" -> return getString(R.string.template_bank_transfer_reminder)
                "Bank transfer invoice" -> return getString(R.string.template_bank_transfer_invoice)
                "Cash invoice" -> return getString(R.string.cash_message_default_template)
                "Cash reminder" -> return getString(R.string.reminder_cash_default_template)
                "Send driver info" -> return getString(R.string.template_send_driver_info)
                "Send resi" -> return getString(R.string.send_resi_default_template)
                "Selly payment invoice" -> return getString(R.string.template_selly_payment_invoice)
                "Selly payment reminder" -> return getString(R.string.template_selly_payment_reminder)
            }
        }
        return ""
    }

    /**
     * Resets all four state views. Each show* method calls this before making its own view
     * visible.
     */
    private fun hideAllStates() {
        hide(binding.contentScrollView)
        hide(binding.baseLoadingView)
        hide(binding.errorView)
        hide(binding.toolbarWithRetryErrorView)
    }

    /**
     * The order of the checks matters: network and no-internet errors are matched first, then
     * empty results, and everything else falls through to the generic error view.
     */
    private fun handleError(throwable: Throwable) {
        if (throwable is NetworkError || throwable is NoInternetError) {
            showNetworkError()
        } else if (throwable is ResultEmptyError) {
            showEmptyState()
        } else {
            showUnknownError()
        }
    }

    private fun showNetworkError() {
        hideAllStates()
        show(binding.errorView)
        // Re-enables the view that the retry click disabled, so retrying works again after another
        // failure.
        binding.errorView.setEnabled(true)
    }

    private fun showUnknownError() {
        hideAllStates()
        show(binding.toolbarWithRetryErrorView)
        binding.toolbarWithRetryErrorView.setEnabled(true)
    }

    /**
     * Used only by the save path. It gives a different message for network, no-internet and other
     * errors, then tracks the failure with a non-null type.
     */
    private fun showSaveError(throwable: Throwable) {
        if (throwable is NetworkError) {
            showSnackbar(getString(R.string.error_network))
        } else if (throwable is NoInternetError) {
            showSnackbar(getString(R.string.error_no_internet))
        } else {
            showSnackbar(getString(R.string.save_message_template_failed))
        }

        messageTemplatePresenter.trackUpdateFailed(
            throwable,
            intent.getStringExtra("type") ?: ""
        )
    }

    /**
     * Shows the specified message to the user.
     *
     * @param message The message to display
     */
    private fun showSnackbar(message: String) {
        // This subscription is not added to compositeDisposable; it ends at DESTROY through
        // takeUntil.
        ViewUtils.createMessageDialog(this, message)
            .takeUntil(
                com.trello.navi2.rx.RxNavi.observe(
                    this.naviComponent,
                    Event.DESTROY
                )
            )
            .subscribe()
    }

    /**
     * Tracks success before onEditModeExited reloads the editor from the presenter, so the editor
     * then shows the saved template.
     */
    private fun onSaveSuccess() {
        messageTemplatePresenter.trackUpdateSucceeded(
            intent.getStringExtra("type") ?: ""
        )
        onEditModeExited()
        ViewUtils.showShortToast(this, getString(R.string.save_message_template_succeeded))
    }

    companion object {
        /**
         * Log tag used by every Logger call in this activity.
         */
        val TAG: String = MessageTemplateActivity::class.java.simpleName
    }
}
