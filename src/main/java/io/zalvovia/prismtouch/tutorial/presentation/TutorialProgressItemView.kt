/*
 * Shows a progress bar that fills from 0 to 100 over a given duration and reports when the fill
 * finishes. One ObjectAnimator drives the progress property, and startAnimation attaches a fresh
 * listener each time. complete, reset and cancelAnimation stop the animation without reporting an
 * end. The listener passed to setCallback is read only when the animation ends.
 */
package io.zalvovia.prismtouch.tutorial.presentation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import io.zalvovia.prismtouch.R

class TutorialProgressItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {

    /**
     * Animates the progress setter by property name toward 100; the start value is whatever
     * progress holds when this field is initialised.
     */
    private val animator = ObjectAnimator.ofInt(this, "progress", progress, 100)

    private var callback: OnAnimationEndListener? = null

    init {
        max = 100
        progress = 0
        progressDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.drawable_progress_selected)
    }

    fun cancelAnimation() {
        animator.cancel()
    }

    fun complete() {
        progress = 100
        cancelAnimation()
    }

    fun pauseAnimation() {
        animator.pause()
    }

    fun clearListeners() {
        animator.removeAllListeners()
    }

    fun reset() {
        progress = 0
        cancelAnimation()
    }

    fun resumeAnimation() {
        animator.resume()
    }

    fun startAnimation(duration: Long) {
        // Drops listeners left from any earlier start, so one run notifies the callback once
        // rather than once per previous call.
        clearListeners()
        animator.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    callback?.onAnimationEnd()
                }

                override fun onAnimationStart(animator: Animator) {
                }

                // A cancelled animation must not report its end to the callback.
                override fun onAnimationCancel(animator: Animator) {
                    animator.removeAllListeners()
                }

            }
        )
        animator.duration = duration
        animator.start()
    }

    fun setCallback(callback: OnAnimationEndListener) {
        this.callback = callback
    }

    interface OnAnimationEndListener {
        fun onAnimationEnd()
    }
}
