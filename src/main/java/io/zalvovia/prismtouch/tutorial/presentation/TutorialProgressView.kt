/*
 * Lays out a row of progress segments, one per tutorial page, and updates them so earlier pages
 * look full, later ones look empty and the current one fills over time. Each segment's id equals
 * its position, and the per-position methods use that id to find it. Every segment forwards its
 * animation end to the single ProgressCallback.
 */
package io.zalvovia.prismtouch.tutorial.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import io.zalvovia.prismtouch.base.view.ViewUtils

class TutorialProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @JvmField var callback: ProgressCallback? = null

    init {
        orientation = HORIZONTAL
    }

    /**
     * Appends segments after any existing children; for size 3 it creates ids 0, 1 and 2, with
     * lastPosition 2.
     */
    fun addSegments(size: Int) {
        for (i in 0 until size) {
            addView(createSegment(i, size - 1))
        }
    }

    private fun createSegment(position: Int, lastPosition: Int): TutorialProgressItemView {
        // The callback is read when the animation ends, so setting it after the segments exist
        // still takes effect.
        val listener = object : TutorialProgressItemView.OnAnimationEndListener {
            override fun onAnimationEnd() {
                callback?.onSegmentFinished()
            }
        }
        val context = context

        // Segments are 2 dp tall and share the row width through weight 1.
        val height = with(ViewUtils) { 2F.dpFloatToPx(context) }.toInt()

        val param = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, 1F)
        // Every segment except the last one keeps a gap to its neighbour.
        if (position < lastPosition) {
            param.marginEnd = with(ViewUtils) { 2F.dpFloatToPx(context) }.toInt()
        }
        val view = TutorialProgressItemView(context)
        view.layoutParams = param
        view.id = position
        view.setCallback(listener)
        return view
    }

    fun completeSegment(position: Int) {
        getSegment(position)?.complete()
    }

    private fun getSegment(position: Int): TutorialProgressItemView? {
        // Returns null when no child has this id, so the callers do nothing for a position that
        // has no segment.
        return findViewById(position)
    }

    fun pauseSegment(position: Int) {
        getSegment(position)?.pauseAnimation()
    }

    fun clearListeners() {
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            if (view is TutorialProgressItemView) {
                view.clearListeners()
            }
        }
    }

    fun resetSegments() {
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            if (view is TutorialProgressItemView) {
                view.reset()
            }
        }
    }

    fun resumeSegment(position: Int) {
        getSegment(position)?.resumeAnimation()
    }

    // Fills the segments before the position, empties the ones after it and animates the current one.
    fun startProgress(position: Int, duration: Long) {
        // Compares the child index with position, which matches the segment id only while all
        // children come from addSegments; for 3 segments and position 1, segment 0 fills, segment
        // 1 animates and segment 2 empties.
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            if (view is TutorialProgressItemView) {
                if (i < position) {
                    view.complete()
                } else if (i > position) {
                    view.reset()
                } else {
                    view.startAnimation(duration)
                }
            }
        }
    }

    fun setCallback(callback: ProgressCallback) {
        this.callback = callback
    }

    interface ProgressCallback {
        fun onSegmentFinished()
    }
}
