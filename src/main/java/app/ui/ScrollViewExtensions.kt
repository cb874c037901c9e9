/*
 * Helpers that scroll a ScrollView or NestedScrollView to a child's top or bottom edge, either
 * instantly or smoothly, and that set or reset the height of the max-height scroll views through
 * their layout params. The scroll offsets are the child's top or bottom in its parent's
 * coordinates.
 */
package app.ui

import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import io.zalvovia.prismtouch.base.view.MaxHeightScrollView
import io.zalvovia.prismtouch.base.view.StickyMaxHeightScrollView

fun NestedScrollView.scrollNestedToBottom(view : View) {
    scrollTo(0, view.bottom)
}

fun ScrollView.scrollToTop(view : View) {
    scrollTo(0, view.top)
}

fun NestedScrollView.scrollNestedToTop(view : View) {
    scrollTo(0, view.top)
}

fun MaxHeightScrollView.setMaxHeight(maxHeight : Int) {
    val layoutParams = this.layoutParams
    layoutParams.height = maxHeight
    this.layoutParams = layoutParams
}

fun StickyMaxHeightScrollView.setStickyMaxHeight(maxHeight : Int) {
    val layoutParams = this.layoutParams
    layoutParams.height = maxHeight
    this.layoutParams = layoutParams
}

fun MaxHeightScrollView.resetHeightToWrap() {
    // This builds fresh LinearLayout params, so any margins or weight set earlier are lost, and
    // the width becomes match_parent.
    this.layoutParams = LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.WRAP_CONTENT)
}

fun ScrollView.smoothScrollToTop(view : View) {
    this.smoothScrollTo(0, view.top)
}

fun NestedScrollView.smoothScrollNestedToTop(view : View) {
    this.smoothScrollTo(0, view.top)
}
