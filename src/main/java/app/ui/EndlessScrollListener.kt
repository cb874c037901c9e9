/*
 * Watches a RecyclerView to request the next page when the user nears the end of the list, and
 * reports scroll direction to an optional callback. Paging state is held in `loading`,
 * `previousTotal` and `currentPage`. Each load request sets `loading`, and it clears only once the
 * item count grows past the previous total. Callers use onLoadFailed and reset to roll back or
 * restart the page counter, and paging fires only after setLoadingEnabled(true).
 */
package app.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlin.math.abs

class EndlessScrollListener(
    private val layoutManager: RecyclerView.LayoutManager?,
    columnNumber: Int,
    private val onLoadMore: (Int) -> Unit
) : RecyclerView.OnScrollListener() {

    private var onScrollDownStateChanged: ((Boolean) -> Unit)? = null

    private var previousTotal = 0
    private var previousFirstVisibleItem = 0
    private var previousTop = 0
    private var hasScrolled: Boolean = false
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    private var loadingEnabled = false
    private var loading = true
    private val visibleThreshold = 5
    /**
     * One slot per column for staggered grids. Only slot 0 is read, and the linear case writes
     * only that slot.
     */
    private var lastFirstVisibleItemPositions = IntArray(columnNumber)
    private var currentPage = 1

    /**
     * Leaving loading true means no load is requested until a first batch of items arrives.
     */
    fun reset() {
        currentPage = 1
        previousTotal = 0
        loading = true
    }

    /**
     * Rolling the page back makes the next trigger request the same page again.
     */
    fun onLoadFailed() {
        currentPage--
        loading = false
    }

    fun setLoadingEnabled(enabled: Boolean) {
        loadingEnabled = enabled
    }

    fun setOnScrollDownStateChanged(onScrollDownStateChanged: (Boolean) -> Unit) {
        this.onScrollDownStateChanged = onScrollDownStateChanged
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        visibleItemCount = recyclerView.childCount
        totalItemCount = layoutManager?.itemCount ?: 0

        when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                lastFirstVisibleItemPositions =
                    layoutManager.findFirstVisibleItemPositions(lastFirstVisibleItemPositions)
            }
            is LinearLayoutManager -> {
                lastFirstVisibleItemPositions[0] = layoutManager.findFirstVisibleItemPosition()
            }
        }

        // Loading ends when the count has grown past the previous total, unless the item at the
        // old end has view type 0. That case leaves loading set.
        if (lastFirstVisibleItemPositions[0] != RecyclerView.NO_POSITION) {
            if (loading) {
                if (totalItemCount > previousTotal) {
                    val isAddPagingHolder =
                        recyclerView.adapter?.getItemViewType(previousTotal) == 0
                    if (!isAddPagingHolder) {
                        loading = false
                        previousTotal = totalItemCount
                    }
                }
            }
        }

        // Example: 30 items, 10 visible, first visible at 15; 30 - 10 = 20 ≤ 15 + 5, so page 2 is
        // requested. Lists of 5 or fewer items never page.
        if (!loading && totalItemCount > visibleThreshold && totalItemCount - visibleItemCount <= lastFirstVisibleItemPositions[0] + visibleThreshold && loadingEnabled) {
            onLoadMore(++currentPage)
            loading = true
        }

        val currentTop = recyclerView.getChildAt(0)?.top ?: 0
        // If the same first item is showing, direction comes from its top offset, and a change of
        // 1 pixel or less is ignored. Otherwise it comes from which way the first visible position
        // moved.
        val (delta, scrollingDown) = if (previousFirstVisibleItem == lastFirstVisibleItemPositions[0]) {
            val cover = abs(previousTop - currentTop)
            Pair(cover > 1, currentTop < previousTop)
        } else {
            Pair(true, lastFirstVisibleItemPositions[0] > previousFirstVisibleItem)
        }
        if (delta && hasScrolled) { // ignore the one triggered on initialization
            onScrollDownStateChanged?.invoke(scrollingDown)
        }
        previousFirstVisibleItem = lastFirstVisibleItemPositions[0]
        previousTop = currentTop
        hasScrolled = true
    }
}
