/*
 * Waits until the suggestions list has a real size after the popup is first shown. It then
 * unregisters itself, dismisses the popup and shows it again at a vertical offset worked out from
 * the list's measured height.
 */
package app.notification.ui

import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import io.zalvovia.prismtouch.base.view.MaxHeightRecyclerView

internal class SuggestionsLayoutListener(
    private val view: View,
    private val popup: SuggestionsPopupWindow
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Layout passes with zero size are skipped, so the offset is never computed from a height
        // of 0. Removing the listener first makes the repositioning happen once.
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // The cast throws if the observed view is not a MaxHeightRecyclerView.
            val recyclerView = view as MaxHeightRecyclerView
            popup.dismiss()
            val verticalOffset = popup.computeVerticalOffset(recyclerView.resources, recyclerView.height)
            popup.showAtLocation(popup.topView, Gravity.TOP, 0, verticalOffset)
        }
    }
}
