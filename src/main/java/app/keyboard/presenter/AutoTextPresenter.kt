/*
 * Serves the keyboard's auto-text features by passing calls through to the auto-text interactor,
 * the local data repository, the indicator manager and the notification repository. Local
 * auto-text lookups are keyed by the stored user's id, which is read again on every call. The
 * observe methods filter the shared RxBus subject by event type. Every tracked event goes through
 * one helper that adds the keyboard category.
 */
package app.keyboard.presenter

import analytics3.AnalyticsHub
import android.text.InputType
import app.autotext.AutoTextInteractor
import app.data.LocalDataRepository
import app.util.RxBus
import io.reactivex.Observable
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard
import io.zalvovia.prismtouch.keyboard.prismtouch.model.AutoTextSuggestion
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowAutoTextViewEvent
import io.zalvovia.prismtouch.keyboard.prismtouch.model.UpdateSelectionEvent
import io.zalvovia.prismtouch.settings.autotext.model.AutoText

/**
 * The keyboard's auto-text panel and suggestion bar: loading, searching and suggesting auto
 * texts, the menu indicator, and tracking.
 */
class AutoTextPresenter(
    private val autoTextInteractor: AutoTextInteractor,
    private val localRequestManager: LocalDataRepository,
    private val analyticsManager: AnalyticsHub,
    private val keyIndicatorManager: KeyIndicatorManager,
    private val keyNotificationPresenter: KeyNotificationRepository
) {

    companion object {
        /**
         * The screen id written to the indicator state. isAutoTextIndicatorOn and
         * markAutoTextIndicatorShown both use it, so the indicator stays off once the menu has
         * been marked.
         */
        private const val AUTO_TEXT_SCREEN = "keyboard_auto_text"
    }

    /**
     * A null user id becomes an empty string rather than failing.
     */
    private val userId: String
        get() = localRequestManager.getUser().id.orEmpty()

    /** On while the user has not opened the auto-text menu. */
    val isAutoTextIndicatorOn: Boolean
        get() = !keyIndicatorManager.isScreenOpened(AUTO_TEXT_SCREEN)

    /**
     * openScreen writes only when the id is not yet stored, so repeated calls write nothing
     * further.
     */
    fun markAutoTextIndicatorShown() {
        keyIndicatorManager.openScreen(AUTO_TEXT_SCREEN)
    }

    fun isLoggedIn(): Boolean = localRequestManager.hasUserId()

    /**
     * The login check runs first; when it fails, && skips the suggestion setting entirely.
     */
    fun isAutoTextAvailable(): Boolean = isLoggedIn() && localRequestManager.isAutoTextSuggestionEnabled()

    /**
     * blockingFirst waits on the calling thread until the repository emits its first list.
     */
    fun hasLocalAutoTexts(): Boolean = localRequestManager.getAutoTexts(userId).blockingFirst().isNotEmpty()

    fun loadAutoTexts(): Observable<MutableList<AutoText>> = autoTextInteractor.loadAutoTextsFromLocalOrServer()

    /** The most used auto texts, shown when the word at the cursor is empty. */
    fun getLocalAutoTextsCopy(): Observable<List<AutoText>> = localRequestManager.getMostUsedAutoTexts(userId)

    /**
     * Copies the interactor's list into an ArrayList and adds the query as the third element, so
     * the receiver can tell which query a result answers. Example: query "hel" with result (true,
     * [a, b]) becomes (true, [a, b], "hel").
     */
    fun getAutoTextSuggestions(query: String): Observable<Triple<Boolean, ArrayList<AutoText>, String>> =
        autoTextInteractor.searchAutoTexts(query).map { Triple(it.first, ArrayList(it.second), query) }

    /** Fills the suggestion with the local auto texts that match its query. */
    fun updateAutoTextSuggestion(suggestion: AutoTextSuggestion): Observable<AutoTextSuggestion> =
        localRequestManager.getFilteredAutoTexts(userId, suggestion.query)
            .map { suggestion.copy(autoTextSuggestionList = it) }

    /** Counts a use of the auto text, for the most-used list. */
    fun saveAutoText(autoText: AutoText) {
        // The user id is read at the time of the call, so the count goes to whoever is stored
        // then.
        localRequestManager.updateMostUsedAutoText(userId, autoText)
    }

    /** Suggestions are offered in plain text fields only, never in password fields. */
    fun isTextInputSuitable(softKeyboard: SoftKeyboard): Boolean {
        // A missing editor info counts as unsuitable.
        val inputType = softKeyboard.currentInputEditorInfo?.inputType ?: return false
        // Example: TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD passes this class check but is
        // rejected by the variation check below; TYPE_CLASS_NUMBER is rejected here.
        if (inputType and InputType.TYPE_MASK_CLASS != InputType.TYPE_CLASS_TEXT) return false
        return when (inputType and InputType.TYPE_MASK_VARIATION) {
            InputType.TYPE_TEXT_VARIATION_PASSWORD,
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD -> false
            else -> true
        }
    }

    fun observeUpdateSelectionEvents(): Observable<UpdateSelectionEvent> =
        RxBus.subject.ofType(UpdateSelectionEvent::class.java)

    fun observeShowAutoTextEvents(): Observable<ShowAutoTextViewEvent> =
        RxBus.subject.ofType(ShowAutoTextViewEvent::class.java)

    /**
     * The Single is turned into an Observable that emits the one count and completes.
     */
    fun observeNotificationCounter(): Observable<Int> = keyNotificationPresenter.getUnreadCount().toObservable()

    fun trackOpenKeyboardMenu() = track("Open keyboard auto text menu succeeded", emptyMap())

    fun trackSwitchToSellyMenu() = track("Switch keyboard to auto text menu succeeded", emptyMap())

    fun trackSelectAutoTextFromMenu(autoText: AutoText, packageName: String) =
        track("Select auto text succeeded", selectProperties(autoText, packageName, "Menu"))

    fun trackSelectAutoTextFromSuggestion(autoText: AutoText, packageName: String) =
        track("Select auto text succeeded", selectProperties(autoText, packageName, "Suggestion"))

    /**
     * The same three property keys go with both selection events; only the source value differs.
     */
    private fun selectProperties(autoText: AutoText, packageName: String, source: String) = mapOf(
        "Auto text id" to autoText.id,
        "Application package" to packageName,
        "Event source" to source
    )

    private fun track(event: String, properties: Map<String, Any?>) {
        // The category map comes first in the sum, so a property that also used the key "Event
        // category" would replace the category.
        analyticsManager.trackEvent(event, mapOf<String, Any?>("Event category" to "Keyboard") + properties)
    }
}
