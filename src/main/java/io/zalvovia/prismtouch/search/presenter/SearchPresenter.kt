package io.zalvovia.prismtouch.search.presenter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.rx.filterEmpty
import app.server.ServerRequestManager
import app.util.RxBus
import io.zalvovia.prismtouch.dashboard.model.RefreshListEvent
import io.zalvovia.prismtouch.search.model.SearchResponse
import io.reactivex.Observable

/**
 * Presenter for search transactions screen.
 */
class SearchPresenter(
        val serverRequestManager: ServerRequestManager,
        override val analyticsManager: AnalyticsHub
): DashboardBase() {
    var searchFilter: String = ""

    /**
     * The query of the last result shown, as the server echoed it back.
     */
    var lastQuery: String = ""

    /**
     * Build the span to be displayed
     *
     * @param fullText
     * @param clickableText
     * @param clickableSpan
     */

    fun buildClickableText(fullText: String, clickableText: String, clickableSpan: ClickableSpan) : SpannableStringBuilder? {
        // Only the first occurrence is made clickable. Null is returned when the text is absent.
        val startIndex = fullText.indexOf(clickableText)
        val hasStartIndex = startIndex >= 0
        return if (hasStartIndex) {
            SpannableStringBuilder(fullText).apply {
                setSpan(clickableSpan, startIndex, startIndex + clickableText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            null
        }
    }

    /**
     * Retrieve [searchFilter]; when null or blank, return "All".
     */
    fun getFilterOrAll(): String {
        // Whitespace-only filters are also reported as "All".
        return if (searchFilter.isNullOrBlank()) {
            "All"
        } else {
            searchFilter
        }
    }

    /**
     * Observe the event to refresh transaction list.
     */
    fun observeRefreshEvents(): Observable<RefreshListEvent> {
        // An exact class match, so subclasses of RefreshListEvent are not passed through.
        return RxBus.asObservable()
                .filter { it.javaClass == RefreshListEvent::class.java }
                .map { obj -> obj as RefreshListEvent }
    }
    /**
     * Search transactions by [searchTerm].
     */
    fun searchTransactions(searchTerm: String, page : Int = 0): Observable<SearchResponse> {
        // Page size is fixed at 20 with 1-based pages. Page 0 and page 1 both start at index 0,
        // and page 3 starts at 40.
        var fromIndex = if (page == 0) 0 else (page-1)*20
        // The predicate treats a null response or null data as empty, and the `!!` below relies on
        // that.
        return serverRequestManager.searchTransactions(searchFilter, searchTerm,fromIndex,20)
                .filterEmpty { it?.data?.isEmpty() ?: true }
                .map { SearchResponse(searchTerm, it.data!!) }
    }
    /**
     * Track analytics for failed search transaction.
     *
     * @param throwable
     * @param query
     */
    fun logSearchFailure(throwable: Throwable, query: String) {
        // Only the exception's simple class name is logged as the reason, not its message.
        analyticsManager.trackEvent("Search transactions failed", mutableMapOf(
                "Event category" to "Transaction",
                "Failed reason" to (throwable.javaClass.simpleName),
                "Query" to query,
                "Filter" to getFilterOrAll(),
                "Event source" to "Dashboard"
        ))
    }

    /**
     * Track analytics for successful search transaction.
     *
     * @param query
     */

    fun logSearchSuccess(query: String) {
        analyticsManager.trackEvent("Search transactions succeeded", mutableMapOf(
                "Event category" to "Transaction",
                "Query" to query,
                "Filter" to getFilterOrAll(),
                "Event source" to "Dashboard"
        ))
    }
}
