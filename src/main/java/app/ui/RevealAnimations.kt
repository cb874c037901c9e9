/*
 * Circular reveal animations centred on another view's midpoint and sized by the animated view's
 * width, with visibility set directly on platforms before Lollipop.
 */
package app.ui

import android.animation.Animator
import android.os.Build
import android.view.View
import android.view.ViewAnimationUtils

object RevealAnimations {

    /**
     * Shrinks the circle from the view's width to zero over 300 ms and makes the view INVISIBLE
     * when it ends; a start view spanning left 100 to right 300 centres it at x 200.
     */
    fun revealFrom(revealAreaView: View, revealStartAreaView: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val circularReveal = ViewAnimationUtils.createCircularReveal(
                revealAreaView,
                (revealStartAreaView.right + revealStartAreaView.left) / 2,
                (revealStartAreaView.top + revealStartAreaView.bottom) / 2,
                revealAreaView.width.toFloat(),
                0f
            )

            circularReveal.duration = 300
            circularReveal.addListener(RevealEndListener(revealAreaView, circularReveal))
            circularReveal.start()
        } else {
            revealAreaView.visibility = View.INVISIBLE
        }
    }

    /**
     * Reverse of revealFrom: grows the radius from zero to the width, with no end listener; before
     * Lollipop it just sets VISIBLE.
     */
    fun hideTo(revealAreaView: View, revealStartAreaView: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val circularReveal = ViewAnimationUtils.createCircularReveal(
                revealAreaView,
                (revealStartAreaView.right + revealStartAreaView.left) / 2,
                (revealStartAreaView.top + revealStartAreaView.bottom) / 2,
                0f,
                revealAreaView.width.toFloat()
            )

            circularReveal.duration = 300
            circularReveal.start()
        } else {
            revealAreaView.visibility = View.VISIBLE
        }
    }

    private class RevealEndListener(private val view: View, private val animator: Animator) :
        Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.INVISIBLE
            // Clears listeners so this one-shot listener is detached after use.
            animator.removeAllListeners()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }
}
