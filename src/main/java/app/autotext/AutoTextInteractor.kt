/*
 * Keeps auto texts (a shortcut `prefix` plus a `fullText` message) in step across three places: a
 * local store keyed by the current user's id, the server list keyed by the storefront id, and
 * analytics. Reads and searches try the local store first and fall back to the server, or to the
 * loader, only when the local result is empty. Saves go to the server only, picking add or update
 * by whether the id is blank, and conflict errors become `DuplicateError`. The local copy is
 * changed only through the separate `...Locally` methods, and the `track...` methods send events
 * whose names switch between add and update by the original id.
 */
package app.autotext

import android.content.Context
import android.text.Spannable
import analytics3.AnalyticsHub
import app.data.LocalDataRepository
import app.dashboard.DashboardBase
import app.network.extractErrorBody
import app.server.ServerRequestManager
import app.util.SpanTextHelper
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.settings.autotext.data.AutoTextDataLoader
import io.zalvovia.prismtouch.settings.autotext.model.AutoText
import io.zalvovia.prismtouch.settings.autotext.utils.DuplicateError
import io.reactivex.Observable
import ui.isConflictError

/**
 * `currentUser` is not declared here, so it comes from `DashboardBase`. Local calls key by
 * `currentUser.id` and server calls by `localRequestManager.storefront.id`, and a null value in
 * either case falls back to "".
 */
class AutoTextInteractor(
    private val autoTextDataLoader: AutoTextDataLoader,
    override val localRequestManager: LocalDataRepository,
    private val serverRequestManager: ServerRequestManager,
    override val analyticsManager: AnalyticsHub
) : DashboardBase() {

    /**
     * `toMutableList` gives callers a new list they can edit on each emission.
     */
    fun loadAutoTexts(): Observable<MutableList<AutoText>> = autoTextDataLoader.loadAutoTexts().map { it.toMutableList() }

    fun getLocalAutoTexts(): Observable<MutableList<AutoText>> {
        // A null user id queries the store under the key "".
        return localRequestManager.getAutoTexts(currentUser.id ?: "")
            .map { it.toMutableList() }
    }

    /**
     * On an empty local list, for example a fresh install, this switches to the loader. Loader
     * results are not written back to the local store here.
     */
    fun loadAutoTextsFromLocalOrServer(): Observable<MutableList<AutoText>> {
        return getLocalAutoTexts()
            .flatMap { autoTexts ->
                if (autoTexts.isEmpty()) {
                    loadAutoTexts()
                } else {
                    Observable.just(autoTexts)
                }
            }
    }

    /**
     * The Boolean in the pair is true on every path below. A blank query such as "  " returns the
     * full list from local data or the loader instead of searching.
     */
    fun searchAutoTexts(query: String): Observable<Pair<Boolean, MutableList<AutoText>>> {
        return if (query.isBlank()) {
            loadAutoTextsFromLocalOrServer().flatMap { autoTexts -> Observable.just(true to autoTexts) }
        } else {
            searchLocalAutoTexts(query)
                .flatMap { autoTexts ->
                    if (autoTexts.isEmpty()) {
                        // The server is asked only when the local filter matched nothing. Local
                        // hits are never merged with server results.
                        return@flatMap searchServerAutoTexts(query).map { true to it }
                    } else {
                        return@flatMap Observable.just(true to autoTexts)
                    }
                }
        }
    }

    fun searchLocalAutoTexts(searchText: String): Observable<MutableList<AutoText>> {
        // The local store does the matching. `searchServerAutoTexts` applies its own filter,
        // `matchesQuery`.
        return localRequestManager.getFilteredAutoTexts(currentUser.id ?: "", searchText)
                .map { it.toMutableList() }
    }

    fun searchServerAutoTexts(searchText: String): Observable<MutableList<AutoText>> {
        // Fetches the storefront's whole list and filters it on the client. A null `data` gives an
        // empty list, so nothing matches. For example, the query "hel" matches the prefix
        // "/hello".
        return serverRequestManager.loadAutoTexts(localRequestManager.storefront.id ?: "")
            .map { it.data?.shortcuts ?: ArrayList() }
                .map { autoTexts ->
                    autoTexts.filter { autoText -> autoText.matchesQuery(searchText) }.toMutableList()
                }
    }

    /**
     * The id must be non-null because of `!!`. A blank id such as "" routes to add, and any other
     * id, such as "42", routes to update.
     */
    fun saveAutoText(autoText: AutoText): Observable<AutoText> = if (autoText.id!!.isBlank()) addAutoText(autoText) else updateAutoText(autoText)

    private fun addAutoText(autoText: AutoText): Observable<AutoText> {
        // Sends a copy with a null id so that the server's response carries the id. The conflict
        // check reads the error body, and any error that is not a conflict passes through
        // unchanged. A response without `data.shortcut` emits `AutoText.empty` rather than an
        // error.
        return serverRequestManager.addAutoText(
            localRequestManager.storefront.id ?: "",
            AutoText(id = null, prefix = autoText.prefix, fullText = autoText.fullText, null)
        )
            .onErrorResumeNext { it: Throwable ->
                if (it.isConflictError(it.extractErrorBody())) {
                    Observable.error(DuplicateError(it))
                } else {
                    Observable.error(it)
                }
            }
            .map { it.data?.shortcut ?: AutoText.empty }
    }

    private fun updateAutoText(autoText: AutoText): Observable<AutoText> {
        // Same error mapping as `addAutoText`, but the copy keeps the existing id.
        return serverRequestManager.updateAutoText(
            localRequestManager.storefront.id ?: "",
            AutoText(autoText.id, autoText.prefix, autoText.fullText, null)
        )
            .onErrorResumeNext { it: Throwable ->
                if (it.isConflictError(it.extractErrorBody())) {
                    Observable.error(DuplicateError(it))
                } else {
                    Observable.error(it)
                }
            }
            .map { it.data?.shortcut ?: AutoText.empty }
    }

    /**
     * Writes to the local store only; nothing is sent to the server.
     */
    fun insertAutoTextLocally(autoText: AutoText) {
        localRequestManager.saveAutoTextDb(currentUser.id ?: "", autoText)
    }

    fun updateAutoTextLocally(autoText: AutoText) {
        // An id that is null or blank is stored as a new row. Any other id updates the existing
        // row.
        if (isNewAutoText(autoText)) {
            localRequestManager.saveAutoTextDb(currentUser.id ?: "", autoText)
        } else {
            localRequestManager.updateAutoTextDb(currentUser.id ?: "", autoText)
        }
    }

    fun deleteAutoText(autoText: AutoText): Observable<AutoText> {
        // On success this emits the caller's own `autoText` and ignores the server response body.
        // The caller can then pass that same object to `deleteAutoTextLocally` and
        // `trackDeleteSucceeded`.
        return serverRequestManager.deleteAutoText(localRequestManager.storefront.id ?: "", autoText)
            .map { autoText }
    }

    fun deleteAutoTextLocally(autoText: AutoText) {
        // A null id deletes under the id "".
        localRequestManager.deleteAutoText(currentUser.id ?: "", (autoText.id ?: ""))
    }

    fun getAutoTextHints(context: Context): MutableList<Spannable> {
        // Seven hints, in the order of their string resources. Each one is built with a null third
        // argument.
        val autoTextHint: MutableList<Spannable> = mutableListOf()
        autoTextHint.add(SpanTextHelper.buildAnnotatedText(context, R.string.auto_text_setting_hints_1, null))
        autoTextHint.add(SpanTextHelper.buildAnnotatedText(context, R.string.auto_text_setting_hints_2, null))
        autoTextHint.add(SpanTextHelper.buildAnnotatedText(context, R.string.auto_text_setting_hints_3, null))
        autoTextHint.add(SpanTextHelper.buildAnnotatedText(context, R.string.auto_text_setting_hints_4, null))
        autoTextHint.add(SpanTextHelper.buildAnnotatedText(context, R.string.auto_text_setting_hints_5, null))
        autoTextHint.add(SpanTextHelper.buildAnnotatedText(context, R.string.auto_text_setting_hints_6, null))
        autoTextHint.add(SpanTextHelper.buildAnnotatedText(context, R.string.auto_text_setting_hints_7, null))
        return autoTextHint
    }

    // True when the message or the shortcut contains the query, ignoring case
    private fun AutoText.matchesQuery(query: String): Boolean =
        fullText?.contains(query, ignoreCase = true) == true || prefix?.contains(query, ignoreCase = true) == true

    // An auto text without a server id has not been saved yet
    fun isNewAutoText(autoText: AutoText?): Boolean = autoText?.id.isNullOrBlank()

    /**
     * A null `autoText` sends "" for its id, shortcut and message.
     */
    fun trackDeleteCancelled(autoText: AutoText?) {
        analyticsManager.trackEvent(
                "Delete auto text cancelled", mapOf(
                "Event category" to "Auto text",
                "Auto text id" to (autoText?.id ?: ""),
                "Shortcut" to (autoText?.prefix ?: ""),
                "Message" to (autoText?.fullText ?: "")
        ))
    }

    /**
     * "Failed reason" is the simple class name of the throwable, for example `DuplicateError`
     * after a conflict.
     */
    fun trackDeleteFailed(throwable: Throwable, autoText: AutoText?) {
        val metaData = mapOf(
            "Event category" to "Auto text",
            "Failed reason" to throwable.javaClass.simpleName,
            "Auto text id" to (autoText?.id ?: ""),
            "Shortcut" to (autoText?.prefix ?: ""),
            "Message" to (autoText?.fullText ?: "")
        )
        analyticsManager.trackEvent("Delete auto text failed", metaData)
    }

    fun trackDeleteSucceeded(autoText: AutoText) {
        analyticsManager.trackEvent(
            "Delete auto text succeeded", mapOf(
                "Event category" to "Auto text",
                "Auto text id" to (autoText.id ?: ""),
                "Shortcut" to (autoText.prefix ?: ""),
                "Message" to (autoText.fullText ?: "")
            )
        )
    }

    /**
     * A blank original id, such as "", names the event "Add auto text failed". An id such as "42"
     * names it "Update auto text failed".
     */
    fun trackEmptyShortcut(autoTextOriginalId: String, shortcut: String, message: String) {
        analyticsManager.trackEvent(
            if (autoTextOriginalId.isBlank()) "Add auto text failed" else "Update auto text failed", mapOf(
                "Event category" to "Auto text",
                "Failed reason" to "Empty shortcut",
                "Auto text id" to autoTextOriginalId,
                "Shortcut" to shortcut,
                "Message" to message
            )
        )
    }

    /**
     * Uses the same add-or-update naming as `trackEmptyShortcut`, with the reason "Empty message".
     */
    fun trackEmptyMessage(autoTextOriginalId: String, shortcut: String, message: String) {
        analyticsManager.trackEvent(
            if (autoTextOriginalId.isBlank()) "Add auto text failed" else "Update auto text failed", mapOf(
                "Event category" to "Auto text",
                "Failed reason" to "Empty message",
                "Auto text id" to autoTextOriginalId,
                "Shortcut" to shortcut,
                "Message" to message
            )
        )
    }

    /**
     * The event name comes from `autoTextOriginalId`, while the "Auto text id" field comes from
     * `autoText`.
     */
    fun trackSaveCancelled(autoTextOriginalId: String, autoText: AutoText?) {
        analyticsManager.trackEvent(
            if (autoTextOriginalId.isBlank()) "Add auto text cancelled" else "Update auto text cancelled", mapOf(
                "Event category" to "Auto text",
                "Auto text id" to (autoText?.id ?: ""),
                "Shortcut" to (autoText?.prefix ?: ""),
                "Message" to (autoText?.fullText ?: "")
            ))
    }

    /**
     * The wrappers below fill in `eventSource` as "Keyboard" or "Auto text settings".
     */
    fun trackSaveFailed(throwable: Throwable, autoTextOriginalId: String, autoText: AutoText?, eventSource: String) {
        val metaData = mapOf(
            "Event category" to "Auto text",
            "Failed reason" to throwable.javaClass.simpleName,
            "Auto text id" to (autoText?.id ?: ""),
            "Shortcut" to (autoText?.prefix ?: ""),
            "Message" to (autoText?.fullText ?: ""),
            "Event source" to eventSource
        )
        analyticsManager.trackEvent(
            if (autoTextOriginalId.isBlank()) "Add auto text failed" else "Update auto text failed",
            metaData
        )
    }

    fun trackKeyboardSaveFailed(throwable: Throwable, autoTextOriginalId: String, autoText: AutoText?) {
        trackSaveFailed(throwable, autoTextOriginalId, autoText, "Keyboard")
    }

    fun trackSettingsSaveFailed(throwable: Throwable, autoTextOriginalId: String, autoText: AutoText?) {
        trackSaveFailed(throwable, autoTextOriginalId, autoText, "Auto text settings")
    }

    /**
     * The only wrapper for this method, shown below, passes "Keyboard". Other sources must call
     * this method directly.
     */
    fun trackSaveSucceeded(autoTextOriginalId: String, autoText: AutoText, eventSource: String) {
        analyticsManager.trackEvent(
            if (autoTextOriginalId.isBlank()) "Add auto text succeeded" else "Update auto text succeeded", mapOf(
                "Event category" to "Auto text",
                "Auto text id" to (autoText.id ?: ""),
                "Shortcut" to (autoText.prefix ?: ""),
                "Message" to (autoText.fullText ?: ""),
                "Event source" to eventSource
            ))
    }

    fun trackKeyboardSaveSucceeded(autoTextOriginalId: String, autoText: AutoText) {
        trackSaveSucceeded(autoTextOriginalId, autoText, "Keyboard")
    }

    /**
     * Returns the same repository instance that this class uses for its local reads and writes.
     */
    fun getRequestManager(): LocalDataRepository = localRequestManager
}
