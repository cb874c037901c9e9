/*
 * Snap helper that, with a LinearLayoutManager, picks the first visible item when at least half of
 * it shows, otherwise the next one, and scrolls so that item's start lines up with the list's
 * padded start. findSnapView chooses the target, then calculateDistanceToFinalSnap turns it into
 * an x/y scroll. Orientation helpers are created on first use and kept in fields for later calls.
 * No snap target is chosen once the last item is completely visible.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

class CenterSnapHelper : LinearSnapHelper() {

    private var horizontalHelper: OrientationHelper? = null
    private var verticalHelper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        // Returns [dx, dy]; an axis the layout manager cannot scroll gets 0.
        return intArrayOf(
            if (layoutManager.canScrollHorizontally()) distanceToCenter(
                targetView,
                getHorizontalHelper(layoutManager)
            )
            else 0,
            if (layoutManager.canScrollVertically()) distanceToCenter(
                targetView,
                getVerticalHelper(layoutManager)
            )
            else 0
        )
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        // Horizontal scrolling takes priority, and any other linear layout is treated as vertical;
        // non-linear managers fall back to LinearSnapHelper's behaviour.
        return if (layoutManager is LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                findCenterView(layoutManager, getHorizontalHelper(layoutManager))
            } else {
                findCenterView(layoutManager, getVerticalHelper(layoutManager))
            }
        } else {
            super.findSnapView(layoutManager)
        }
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {

        if (horizontalHelper == null) {
            horizontalHelper =
                OrientationHelper.createHorizontalHelper(layoutManager)
        }

        return horizontalHelper!!
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {

        if (verticalHelper == null) {
            verticalHelper =
                OrientationHelper.createVerticalHelper(layoutManager)
        }

        return verticalHelper!!
    }

    private fun distanceToCenter(
        targetView: View,
        helper: OrientationHelper
    ): Int {
        // Example: decorated start -40 with start padding 16 gives -56, scrolling back so the item
        // starts at the padded edge.
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    private fun findCenterView(
        layoutManager: RecyclerView.LayoutManager,
        helper: OrientationHelper
    ): View? {
        if (layoutManager is LinearLayoutManager) {
            val position = layoutManager.findFirstVisibleItemPosition()
            // Returning null means no snap: nothing is laid out, or the list already shows its
            // last item completely.
            if (position == RecyclerView.NO_POSITION || isLastItemVisible(layoutManager)) {
                return null
            }

            val currentView =
                layoutManager.findViewByPosition(position)

            // Example: the first view measures 100 with decorated end 60, so 60 >= 50 and it is
            // kept; with end 30 the view at the next position is used.
            return if (isMostlyVisible(helper, currentView)) {
                currentView
            } else if (!isLastItemVisible(layoutManager)) {
                val nextVisibleView = layoutManager.findViewByPosition(position + 1)
                nextVisibleView
            } else {
                null
            }
        }
        return super.findSnapView(layoutManager)
    }

    private fun isLastItemVisible(layoutManager: LinearLayoutManager) =
        layoutManager.findLastCompletelyVisibleItemPosition() ==
        layoutManager.itemCount - 1

    private fun isMostlyVisible(helper: OrientationHelper, child: View?): Boolean {
        // Integer halving: when the measurement is 5, the decorated end must be at least 2 and also
        // above 0.
        return (helper.getDecoratedEnd(child) >= (helper.getDecoratedMeasurement(child) / 2)
            && helper.getDecoratedEnd(child) > 0)
    }

    companion object
}
