/*
 * Runs the keyboard's auto text panel: it lists, searches and adds saved auto texts, and shows
 * inline suggestions for the word at the cursor. The init block wires every click, focus and touch
 * listener and starts Rx streams on the presenter once per instance. Each stream ends when the
 * keyboard service sends DESTROY, and most are also added to its composite disposable. Typed input
 * is sent either to the panel's search field or to the add view, depending on whether the keypad
 * section is on screen. Stream work runs on io or computation threads, and all view changes are
 * made on the main thread.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.composer

import android.content.Intent
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.KeyboardPanelBinding
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.LightEditText
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hideView
import io.zalvovia.prismtouch.base.view.isDisplayed
import io.zalvovia.prismtouch.base.view.showView
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.InvalidTokenError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard
import io.zalvovia.prismtouch.keyboard.prismtouch.model.AutoTextSuggestion
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InputView
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowAutoTextViewEvent
import io.zalvovia.prismtouch.keyboard.prismtouch.view.AddAutoTextView
import io.zalvovia.prismtouch.keyboard.prismtouch.view.AutotextSuggestionView
import io.zalvovia.prismtouch.settings.autotext.composer.AutoTextActivity
import io.zalvovia.prismtouch.settings.autotext.model.AutoText
import io.zalvovia.prismtouch.settings.autotext.view.AutoTextAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.keyboard.presenter.AutoTextPresenter
import app.util.Logger
import util.normalize

/**
 * Every view access goes through the nullable binding with safe calls, so with a null binding the
 * listeners and view updates do nothing. The presenter still gets tracking and save calls.
 */
class AutoTextComposer(
    private val softKeyboard: SoftKeyboard,
    private val softKeyboardView: KeyboardPanelBinding?,
    private val keyAutoTextPresenter: AutoTextPresenter
) : InputView {

    companion object {
        private val LOG_TAG = AutoTextComposer::class.java.simpleName
    }

    // Searching stays off until the user has typed a non-blank query once
    var awaitingQuery = true

    /**
     * Holds the live notification counter subscription so a new subscription can remove and
     * dispose the old one from the shared composite, which keeps at most one counter stream
     * feeding the indicator.
     */
    private var suggestionCountDisposable: Disposable? = null

    /**
     * All wiring happens here once. The height update is posted rather than run directly, so it
     * happens after construction, on a later pass of the main thread's queue.
     */
    init {
        bindNavigationListeners()
        setupAutoTextList()
        bindListeners()
        setTouchListener()
        setFocusListener()
        subscribeSearchInput()
        subscribeShowEvents()
        subscribeSuggestionQueries()
        bindSuggestionMenuListener()
        scheduleHeightUpdate()
    }

    /**
     * Resets the panel to loading: it clears the service's auto text input, shows the keypad
     * section with only the loading view, hides the add view, and then starts the first fetch.
     */
    private fun showInitialState() {
        softKeyboard.clearAutoTextInput()

        softKeyboardView?.keypadSection?.root?.showView()
        softKeyboardView?.keypadSection?.loadingView?.showView()
        softKeyboardView?.keypadSection?.container?.hideView()

        softKeyboardView?.addAutoTextView?.hideView()

        updateEditFieldState()

        loadInitialAutoTexts()
    }

    /**
     * The search field only appears when the presenter reports stored local auto texts.
     */
    private fun updateEditFieldState() {
        if (keyAutoTextPresenter.hasLocalAutoTexts()) {
            searchField?.showView()
        } else {
            searchField?.hideView()
        }
    }

    /**
     * The keypad section being displayed counts as edit mode, so Enter goes to the search field.
     * Otherwise it goes to the add view's active field. The commit, delete, caps and input type
     * methods below dispatch the same way.
     */
    override fun enterCharacter() {
        if (isEditFieldShown()) {
            enterCharacterInEditField()
        } else {
            enterCharacterInAddField()
        }
    }

    private fun enterCharacterInAddField() {
        softKeyboardView?.addAutoTextView?.showKeyboardForActiveField()
    }

    private fun enterCharacterInEditField() {
        searchField?.let { ViewUtils.pressEnter(it) }
    }

    override fun commitText(text: String) {
        if (isEditFieldShown()) {
            commitToEditField(text)
        } else {
            commitToAddField(text)
        }
    }

    private fun commitToAddField(text: String) {
        softKeyboardView?.addAutoTextView?.insertCharacter(text)
    }

    private fun commitToEditField(text: String) {
        searchField?.let { ViewUtils.insertCharacter(it, text) }
    }

    /**
     * Returns the auto caps mode of whichever field currently receives typed text, so the keyboard
     * shifts to match that field rather than the host app's editor.
     */
    override fun getCursorCapsMode(inputType: Int): Int? {
        return if (isEditFieldShown())
            getEditCapsMode(inputType)
        else
            getAddCapsMode(inputType)
    }

    fun getAddCapsMode(inputType: Int): Int {
        return ViewUtils.getAutoCapsMode(softKeyboardView?.addAutoTextView?.activeField, inputType)
    }

    fun getEditCapsMode(inputType: Int): Int {
        return ViewUtils.getAutoCapsMode(searchField, inputType)
    }

    override fun deleteCharacter() {
        if (isEditFieldShown()) {
            deleteFromEditField()
        } else {
            deleteFromAddField()
        }
    }

    /**
     * In add mode, delete calls the add view's clearFields rather than removing one character.
     */
    private fun deleteFromAddField() {
        softKeyboardView?.addAutoTextView?.clearFields()
    }

    private fun deleteFromEditField() {
        searchField?.let { ViewUtils.deleteCharacter(it) }
    }

    fun getEditFieldInputType(): Int? {
        return searchField?.inputType
    }

    fun getAddFieldInputType(): Int? {
        return softKeyboardView?.addAutoTextView?.getActiveFieldInputType()
    }

    override fun getInputType(currentInputEditorInfo: EditorInfo?): Int? {
        return if (isEditFieldShown()) getEditFieldInputType() else getAddFieldInputType()
    }

    /**
     * These visibility checks only test whether each view is displayed. A null binding yields
     * false.
     */
    fun isAddFieldShown(): Boolean {
        return softKeyboardView?.addAutoTextView?.isDisplayed() == true
    }

    fun isEditFieldShown(): Boolean {
        return softKeyboardView?.keypadSection?.root?.isDisplayed() == true
    }

    fun isEmptyTextShown(): Boolean {
        return softKeyboardView?.keypadSection?.bodyText?.isDisplayed() == true
    }

    fun isLoadingShown(): Boolean {
        return softKeyboardView?.keypadSection?.loadingView?.isDisplayed() == true
    }

    fun disableSuggestionButton() {
        softKeyboardView?.autotextSuggestionView?.setSellyButtonDisabled()
    }

    fun setSellyButtonEnabledState() {
        softKeyboardView?.autotextSuggestionView?.setSellyButtonEnabled()
    }

    private fun hideSuggestionView() {
        softKeyboardView?.autotextSuggestionView?.hideView()
    }

    fun hideSuggestionViewAnimated() {
        softKeyboardView?.autotextSuggestionView?.hideWithAnimation()
    }

    /**
     * The counter subscription is restarted each time the suggestion strip is shown.
     */
    fun showSuggestionView() {
        softKeyboardView?.autotextSuggestionView?.showView()
        softKeyboardView?.autotextSuggestionView?.showWithAnimation()
        subscribeSuggestionCount()
    }

    /**
     * Loading hides the list container and all composers, so only the spinner remains in the
     * keypad section.
     */
    private fun showLoadingState() {
        softKeyboardView?.keypadSection?.loadingView?.showView()
        softKeyboardView?.keypadSection?.container?.hideView()
        softKeyboard.hideAllComposers()
    }

    private fun hideLoadingState() {
        softKeyboardView?.keypadSection?.container?.showView()
        softKeyboardView?.keypadSection?.loadingView?.hideView()
    }

    /**
     * Plays the strip animation and hides the keyboard view while marking the keyboard not ready.
     * After the long animation duration from resources, a main thread callback marks it ready
     * again, hides the strip, shows the keyboard and closes the auto text view.
     */
    private fun dismissAutoTextMenu() {
        keyAutoTextPresenter.trackSwitchToSellyMenu()
        softKeyboardView?.autotextSuggestionView?.showWithAnimation()
        softKeyboard.hideKeyboardView()

        softKeyboard.setKeyboardReady(false)
        Handler().postDelayed(
            {
                softKeyboard.setKeyboardReady(true)
                hideSuggestionView()
                softKeyboard.showKeyboard()
                softKeyboard.hideAutoTextView()
            },
            softKeyboard.resources.getInteger(R.integer.weight_long_animation).toLong()
        )
    }

    private val searchField: LightEditText?
        get() = softKeyboardView?.keypadSection?.searchField

    /**
     * Hides the list and loading views and opens the add view with its input fields. It also binds
     * the keyboard show and hide callbacks for the add view.
     */
    private fun openAddAutoTextView() {
        softKeyboard.clearAutoTextInput()
        softKeyboardView?.keypadSection?.loadingView?.hideView()
        softKeyboardView?.keypadSection?.container?.hideView()

        softKeyboardView?.addAutoTextView?.showView()
        softKeyboardView?.addAutoTextView?.showInputFields()
        bindHideKeyboardListener()
        bindShowKeyboardListener()
    }

    /**
     * Records the choice, saves the auto text through the presenter, then commits its full text
     * plus a trailing space. Cursor position 1 leaves the cursor after the inserted text.
     */
    private fun commitAutoText(autoText: AutoText) {
        keyAutoTextPresenter.trackSelectAutoTextFromMenu(autoText, softKeyboard.packageNameOrEmpty)
        keyAutoTextPresenter.saveAutoText(autoText)
        softKeyboard.currentInputConnection?.commitText("${autoText.fullText} ", 1)
        softKeyboard.refreshKeyboard()
    }

    fun hideAutoTextLayout() {
        softKeyboardView?.keypadSection?.root?.hideView()
        softKeyboardView?.addAutoTextView?.hideView()
    }

    /**
     * The action button opens settings and the title opens the add view. Hiding the add view
     * reloads the list panel. Focus on the add view's field switches the keyboard mode the same
     * way the search field does.
     */
    private fun bindListeners() {
        softKeyboardView?.keypadSection?.actionButton?.setOnClickListener {
            onSettingsClick()
        }

        softKeyboardView?.keypadSection?.titleText?.setOnClickListener {
            onAddClick()
        }

        softKeyboardView?.addAutoTextView?.setHideAddAutoTexListener {
            clearAutoTexts()
        }

        softKeyboardView?.addAutoTextView?.setActiveFieldFocusChangeListener { view, hasFocus ->
            onEditFocusChanged(hasFocus, view)
        }
    }

    private fun bindNavigationListeners() {
        softKeyboardView?.navIconOne?.setOnClickListener {
            onClearClick()
        }

        softKeyboardView?.keypadSection?.closeIcon?.setOnClickListener {
            onKeyboardClick()
        }
    }

    /**
     * Tapping a row commits that auto text. The adapter's second callback is a no-op here.
     */
    private fun setupAutoTextList() {
        softKeyboardView?.keypadSection?.recyclerView?.layoutManager =
            LinearLayoutManager(softKeyboard.applicationContext)
        softKeyboardView?.keypadSection?.recyclerView?.adapter = AutoTextAdapter(
            { commitAutoText(it) },
            { }
        )
    }

    private fun bindSuggestionMenuListener() {
        softKeyboardView?.autotextSuggestionView?.setSellyMenuButtonClickListener {
            dismissAutoTextMenu()
        }
    }

    private fun onSettingsClick() {
        openAutoTextSettings()
    }

    private fun onAddClick() {
        openAddAutoTextView()
    }

    private fun onClearClick() {
        clearAutoTexts()
    }

    /**
     * The close icon only asks the service to refresh the keyboard.
     */
    private fun onKeyboardClick() {
        softKeyboard.refreshKeyboard()
    }

    private fun openAutoTextSettings() {
        val intent = Intent(softKeyboard.applicationContext, AutoTextActivity::class.java)
        try {
            softKeyboard.applicationContext.startActivity(intent)
        } catch (e: Exception) {
            // Starting from a non-activity context needs a new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            softKeyboard.applicationContext.startActivity(intent)
        }
    }

    /**
     * Stores the current keyboard height in the shared static first, using 0 when there is no
     * keyboard. Logged-in users get the search field emptied and the panel reset to loading.
     * Others are sent to login instead and the panel is not opened.
     */
    private fun clearAutoTexts() {
        keyAutoTextPresenter.trackOpenKeyboardMenu()
        SoftKeyboard.sharedHeight = softKeyboard.currentKeyboard?.height ?: 0
        hideSuggestionView()
        if (keyAutoTextPresenter.isLoggedIn()) {
            keyAutoTextPresenter.markAutoTextIndicatorShown()

            // Emptying the field also fires the search stream's text change event, which is
            // debounced by one second.
            searchField?.setText("")
            showInitialState()
        } else {
            softKeyboard.openLogin("Keyboard auto text")
        }
    }

    /**
     * When auto text is available, both branches refresh the service's suggestions and reload the
     * local list into the strip. If the keyboard is ready, the strip is hidden. If not, the strip
     * is shown and its counter subscription is restarted. When auto text is unavailable, the strip
     * is hidden and the keyboard shown.
     */
    fun updateForInputState() {
        if (keyAutoTextPresenter.isAutoTextAvailable()) {
            if (softKeyboard.isKeyboardReady()) {
                hideSuggestionView()
                softKeyboard.refreshAutoTextSuggestions()
                subscribeAutoTextsLocal()
            } else {
                softKeyboardView?.autotextSuggestionView?.showView()
                softKeyboard.refreshAutoTextSuggestions()
                subscribeAutoTextsLocal()
                subscribeSuggestionCount()
            }
        } else {
            hideSuggestionView()
            softKeyboard.showKeyboard()
        }
    }

    fun updateSuggestionVisibility() {
        if (keyAutoTextPresenter.isAutoTextAvailable()) {
            softKeyboardView?.autotextSuggestionView?.showView()
            subscribeSuggestionCount()
        } else {
            softKeyboardView?.autotextSuggestionView?.hideView()
        }
    }

    /**
     * This and the error state only change views while the keypad section is displayed. When the
     * panel is closed, a late result leaves the views as they are.
     */
    private fun showListState() {
        if (isEditFieldShown()) {
            softKeyboardView?.keypadSection?.emptyText?.hideView()
            softKeyboardView?.keypadSection?.recyclerView?.showView()
            softKeyboardView?.keypadSection?.headerLayout?.showView()
        }
    }

    /**
     * The error layout shows the body text alone. The list, empty text, icon, action button and
     * header are hidden, and the caller then sets the message and extra views.
     */
    private fun showErrorState() {
        if (isEditFieldShown()) {
            softKeyboardView?.keypadSection?.container?.showView()
            softKeyboardView?.keypadSection?.bodyText?.showView()
            softKeyboard.hideAllComposers()
            softKeyboardView?.keypadSection?.emptyText?.hideView()
            softKeyboardView?.keypadSection?.recyclerView?.hideView()
            softKeyboardView?.keypadSection?.iconImage?.hideView()
            softKeyboardView?.keypadSection?.actionButton?.hideView()
            softKeyboardView?.keypadSection?.headerLayout?.hideView()
        }
    }

    /**
     * Shows loading on the main thread and fetches on io. It takes only the first emitted list. An
     * empty first list is filtered out, so only the completion log runs and the loading view stays
     * until an error handler hides it.
     */
    private fun loadInitialAutoTexts() {
        val subscription = Observable.just(true)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showLoadingState() }
            .observeOn(Schedulers.io())
            .flatMap { loadAutoTexts() }
            .take(1)
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(softKeyboard, Event.DESTROY))
            .subscribe(
                { showAutoTexts(it) },
                { showLoadError(it) },
                { logInitialLoadComplete() }
            )

        softKeyboard.compositeDisposable.add(subscription)
    }

    /**
     * Fetch errors are turned into an error display plus an empty list. The outer stream therefore
     * always completes normally, and its own error callback runs only if the error display itself
     * throws.
     */
    private fun loadAutoTexts(): Observable<out MutableList<AutoText>> {
        return keyAutoTextPresenter.loadAutoTexts()
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Function {
                showLoadError(it)
                Observable.just(arrayListOf<AutoText>())
            })
    }

    private fun logInitialLoadComplete() {
        Logger.info(LOG_TAG, "Complete in initialLoadAutoTexts")
    }

    /**
     * Shows every local auto text in the strip as a suggestion with an empty query and zero cursor
     * spans. When one is picked, no surrounding text is deleted before the insert.
     */
    fun subscribeAutoTextsLocal() {
        val subscription = keyAutoTextPresenter.getLocalAutoTextsCopy()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(softKeyboard, Event.DESTROY))
            .subscribe(
                { showSuggestions(AutoTextSuggestion("", 0, 0, it)) },
                { hideSuggestions() }
            )

        softKeyboard.compositeDisposable.add(subscription)
    }

    /**
     * The binding emits on every text change. After one second of quiet, the normalized text is
     * taken. Queries are dropped until a non-blank one has been seen, and later blank queries
     * still search. concatMap runs searches one at a time in order. This subscription is not added
     * to the composite and ends only on DESTROY.
     */
    private fun subscribeSearchInput() {
        searchField?.afterTextChangeEvents()
            ?.debounce(1, TimeUnit.SECONDS)
            ?.map { it.editable.toString().normalize() }
            ?.doOnNext { onQueryChanged(it) }
            ?.filter { isSearchEnabled(it) }
            ?.observeOn(Schedulers.io())
            ?.concatMap { searchAutoTexts(it) }
            ?.filter { isSearchSuccessful(it) }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.takeUntil(RxNavi.observe(softKeyboard, Event.DESTROY))
            ?.subscribe { onSearchResult(it) }
    }

    /**
     * Only flips the flag one way: once a non-blank query is seen, it never goes back to awaiting.
     */
    private fun onQueryChanged(query: String) {
        if (query.isNotBlank()) {
            awaitingQuery = false
        }
    }

    private fun isSearchEnabled(query: String) = !awaitingQuery

    /**
     * The first element is false only for the fallback built after a failed search, so failed
     * searches never reach onSearchResult.
     */
    private fun isSearchSuccessful(it: Triple<Boolean, ArrayList<AutoText>, String>): Boolean {
        return it.first
    }

    /**
     * Errors show the error layout and emit a failed triple carrying the original query, so the
     * search stream survives and keeps listening to later text changes.
     */
    private fun searchAutoTexts(query: String): Observable<Triple<Boolean, ArrayList<AutoText>, String>> {
        return keyAutoTextPresenter.getAutoTextSuggestions(query)
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Function {
                showLoadError(it)
                Observable.just(Triple(false, arrayListOf<AutoText>(), query))
            })
    }

    /**
     * The query is passed along so the count label reads as search results rather than the total.
     */
    private fun onSearchResult(pair: Triple<Boolean, ArrayList<AutoText>, String>) {
        Logger.info(LOG_TAG, "Next in searchAutoTextsObservable $pair")
        showAutoTexts(pair.second, pair.third)
    }

    /**
     * First hides loading and shows the bare error layout, which does nothing if the panel is
     * closed. Then the error type picks the message. Empty results also bring back the icon and
     * the settings button and recheck the search field. An invalid token is handed to the service,
     * and no message is set for it.
     */
    private fun showLoadError(err: Throwable) {
        Logger.error(LOG_TAG, "error doOnLoadAutoTextsFailed", err)
        hideLoadingState()
        showErrorState()

        when {
            err is ResultEmptyError -> {
                updateEditFieldState()
                softKeyboardView?.keypadSection?.iconImage?.showView()
                softKeyboardView?.keypadSection?.actionButton?.showView()
                softKeyboardView?.keypadSection?.bodyText?.text = softKeyboard.getString(R.string.empty_auto_text_results)
            }
            err is NoInternetError -> {
                searchField?.showView()
                softKeyboardView?.keypadSection?.bodyText?.text = softKeyboard.getString(R.string.error_no_connection)
            }
            err is NetworkError -> {
                searchField?.showView()
                softKeyboardView?.keypadSection?.bodyText?.text = softKeyboard.getString(R.string.error_message)
            }
            err is InvalidTokenError -> {
                softKeyboard.handleTokenExpired()
            }
            else -> {
                searchField?.showView()
                softKeyboardView?.keypadSection?.bodyText?.text = softKeyboard.getString(R.string.no_results_message)
            }
        }
    }

    private fun setTouchListener() {
        searchField?.setOnTouchListener { _, event ->
            onFieldTouched(event)
        }
    }

    private fun setFocusListener() {
        searchField?.setOnFocusChangeListener { view, hasFocus ->
            onEditFocusChanged(hasFocus, view)
        }
    }

    private fun onEditFocusChanged(hasFocus: Boolean, view: View) {
        if (hasFocus) {
            softKeyboard.setKeyboardMode(
                softKeyboard.getKeyboardMode(softKeyboard.currentInputEditorInfo),
                (view as EditText).imeOptions
            )
            softKeyboard.updateKeyboardView()
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so the field still handles it. On finger up,
     * unless loading is shown, the keyboard appears over the hidden list container.
     */
    private fun onFieldTouched(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && !isLoadingShown()) {
            softKeyboard.showKeyboard()
            softKeyboardView?.keypadSection?.container?.hideView()
        }
        return false
    }

    /**
     * An empty query uses the total label and any other query uses the results label, each filled
     * with the list size. Example: 4 items with query "" give the total label with "4".
     */
    private fun updateCountText(query: String, it: List<AutoText>) {
        if (query == "") {
            softKeyboardView?.keypadSection?.subtitleText?.text = softKeyboard.getString(R.string.autotext_sub_label, it.size.toString())

        } else {
            softKeyboardView?.keypadSection?.subtitleText?.text = softKeyboard.getString(R.string.results_found_auto_text, it.size.toString())
        }
    }

    /**
     * The default empty query makes initial loads show the total count. Loading is hidden before
     * the list or the no-results text is chosen, and the adapter only receives a non-empty list.
     */
    private fun showAutoTexts(it: List<AutoText>, query: String = "") {

        softKeyboardView?.keypadSection?.container?.showView()
        softKeyboardView?.keypadSection?.searchField?.showView()

        softKeyboard.hideAllComposers()

        softKeyboardView?.keypadSection?.bodyText?.hideView()
        softKeyboardView?.keypadSection?.iconImage?.hideView()
        softKeyboardView?.keypadSection?.actionButton?.hideView()

        updateCountText(query, it)

        hideLoadingState()
        if (it.isEmpty()) {
            showNoResultsState()
        } else {
            showListState()
            getAutoTextAdapter()?.setAutoTexts(it.toMutableList())
        }
    }

    /**
     * bodyText was just hidden by showAutoTexts, so in that path the check only needs the keypad
     * section to be displayed.
     */
    private fun showNoResultsState() {
        if (isEditFieldShown() && !isEmptyTextShown()) {
            softKeyboardView?.keypadSection?.emptyText?.text = softKeyboard.getString(R.string.autotext_no_results)
            softKeyboardView?.keypadSection?.emptyText?.showView()
            softKeyboardView?.keypadSection?.recyclerView?.hideView()
            softKeyboardView?.keypadSection?.headerLayout?.hideView()
        }
    }

    fun getAutoTextAdapter(): AutoTextAdapter? {
        return softKeyboardView?.keypadSection?.recyclerView?.adapter as AutoTextAdapter?
    }

    /**
     * After 150 ms of quiet on selection updates, it checks availability and input suitability on
     * io and hides suggestions on the main thread if they are not allowed. It then reads the word
     * at the cursor. A blank word reloads the full local list, and a non-blank word is searched in
     * order. An error reaching the subscriber hides the suggestions and ends the stream.
     */
    private fun subscribeSuggestionQueries() {
        val subscription = keyAutoTextPresenter.observeUpdateSelectionEvents()
            .subscribeOn(Schedulers.computation())
            .debounce(150L, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.io())
            .map {
                keyAutoTextPresenter.isAutoTextAvailable() && keyAutoTextPresenter.isTextInputSuitable(softKeyboard)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { hideIfNotAllowed(it) }
            .observeOn(Schedulers.io())
            .filter { isTrue(it) }
            .map { buildCursorSuggestion() }
            .doOnNext { onSuggestionQueryChanged(it) }
            .filter { hasQuery(it) }
            .concatMap { searchSuggestions(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(softKeyboard, Event.DESTROY))
            .subscribe({ onSuggestionReady(it) }, { onSuggestionError(it) })

        softKeyboard.compositeDisposable.add(subscription)
    }

    private fun hideIfNotAllowed(it: Boolean) {
        if (!it) {
            hideSuggestions()
        }
    }

    private fun onSuggestionQueryChanged(it: AutoTextSuggestion) {
        if (it.query.isBlank()) {
            subscribeAutoTextsLocal()
        }
    }

    private fun hasQuery(it: AutoTextSuggestion) = it.query.isNotBlank()

    private fun searchSuggestions(it: AutoTextSuggestion) = keyAutoTextPresenter.updateAutoTextSuggestion(it)

    private fun onSuggestionReady(it: AutoTextSuggestion) {
        showSuggestions(it)
    }

    private fun onSuggestionError(it: Throwable) {
        hideSuggestions()
    }

    private fun isTrue(it: Boolean) = it

    // Builds the query from the word around the cursor and how many characters it spans on each side
    fun buildCursorSuggestion(): AutoTextSuggestion {
        val afterInputTemp = softKeyboard.currentInputConnection?.getTextAfterCursor(100, 0)?.toString().orEmpty().replace("\n", " ")
        val afterInputSplit = afterInputTemp.split(" ")
        val beforeInputTemp = softKeyboard.currentInputConnection?.getTextBeforeCursor(100, 0)?.toString().orEmpty().replace("\n", " ")
        val beforeInputSplit = beforeInputTemp.split(" ")
        val query = beforeInputSplit[beforeInputSplit.lastIndex].normalize() + afterInputSplit[0].normalize()
        return AutoTextSuggestion(query, beforeInputSplit[beforeInputSplit.lastIndex].length, afterInputSplit[0].length, arrayListOf())
    }

    /**
     * CompositeDisposable.remove also disposes the old subscription, so repeated shows do not
     * stack counter updates.
     */
    private fun subscribeSuggestionCount() {
        suggestionCountDisposable?.let { softKeyboard.compositeDisposable.remove(it) }
        val subscription = keyAutoTextPresenter.observeNotificationCounter()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showIndicatorCounter(it) }

        suggestionCountDisposable = subscription
        softKeyboard.compositeDisposable.add(subscription)

    }

    private fun showIndicatorCounter(it: Int) {
        softKeyboardView?.autotextSuggestionView?.setIndicatorCounter(it)
    }

    private fun bindShowKeyboardListener() {
        softKeyboardView?.addAutoTextView?.setShowKeyboardListener {
            softKeyboard.showKeyboard()
        }
    }

    private fun bindHideKeyboardListener() {
        softKeyboardView?.addAutoTextView?.setHideKeyboardListener {
            softKeyboard.hideAllComposers()
        }
    }

    /**
     * Sizes the list container and the loading view to the keyboard height plus the
     * key_layout_height dimension, using 0 when there is no keyboard. It is only reached through
     * the post below, which runs only when the binding is non-null.
     */
    private fun adjustSuggestionHeights() {
        val keyboard = softKeyboard.currentKeyboard?.height ?: 0

        softKeyboardView!!.keypadSection.container.layoutParams?.let {
            it.height = (softKeyboard.applicationContext.resources.getDimensionPixelSize(R.dimen.key_layout_height)) + keyboard
        }
        // Reassigning the same params object makes the view pick up the changed height and lay
        // itself out again.
        softKeyboardView.keypadSection.container.layoutParams = softKeyboardView.keypadSection.container.layoutParams

        softKeyboardView.keypadSection.loadingView.layoutParams?.let {
            it.height = keyboard + (softKeyboard.applicationContext.resources.getDimensionPixelSize(R.dimen.key_layout_height))
        }
        softKeyboardView.keypadSection.loadingView.layoutParams = softKeyboardView.keypadSection.loadingView.layoutParams
    }

    private fun scheduleHeightUpdate() {
        softKeyboardView?.keypadSection?.container?.post {
            adjustSuggestionHeights()
        }
    }

    private fun hideSuggestions() {
        softKeyboardView?.autotextSuggestionView?.hideShortcuts()
    }

    /**
     * Clears old shortcuts before setting the new ones. The click listener captures this
     * suggestion's cursor spans, so a pick deletes that many characters before and after the
     * cursor and then inserts the full text plus a space. A tag that is not an AutoText falls back
     * to AutoText.empty.
     */
    private fun showSuggestions(it: AutoTextSuggestion) {
        softKeyboardView?.autotextSuggestionView?.hideShortcuts()
        softKeyboardView?.autotextSuggestionView?.setShortcuts(it.autoTextSuggestionList)

        softKeyboardView?.autotextSuggestionView?.setOnAutotextSuggestionClickListener { view ->
            val autoText = (view.tag as? AutoText) ?: AutoText.empty
            keyAutoTextPresenter.trackSelectAutoTextFromSuggestion(autoText, softKeyboard.packageNameOrEmpty)
            val currentInputConnection = softKeyboard.currentInputConnection
            // Example: with cursorBefore 2 and cursorAfter 1 in "see ab|c now", this removes "abc"
            // before the auto text is inserted.
            currentInputConnection?.deleteSurroundingText(it.cursorBefore, it.cursorAfter)

            softKeyboard.currentInputConnection?.setComposingText(autoText.fullText + " ", 1)
            softKeyboard.currentInputConnection?.finishComposingText()

            softKeyboard.hideKeyboardView()
            keyAutoTextPresenter.saveAutoText(autoText)
        }
    }

    private fun subscribeShowEvents() {
        // Each event turns on skipInitKeyboard and shows the panel. The same event clears the flag
        // 3 seconds later, on the main thread.
        val subscription = keyAutoTextPresenter.observeShowAutoTextEvents()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { onShowEvent(it) }
            .delay(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(softKeyboard, Event.DESTROY))
            .subscribe(
                { onHideEvent(it) },
                { logShowEventError(it) })

        softKeyboard.compositeDisposable.add(subscription)
    }

    private fun logShowEventError(it: Throwable) {
        Logger.error(LOG_TAG, "Error in listenShowAutoTextViewEvent", it)
    }

    private fun onHideEvent(it: ShowAutoTextViewEvent) {
        softKeyboard.skipInitKeyboard = false
    }

    /**
     * Setting skipInitKeyboard before showInitialState lets the service know the panel was opened
     * by the event. The delayed copy of the same event clears it in onHideEvent.
     */
    private fun onShowEvent(it: ShowAutoTextViewEvent) {
        softKeyboard.skipInitKeyboard = true
        keyAutoTextPresenter.markAutoTextIndicatorShown()
        showInitialState()
    }
}
