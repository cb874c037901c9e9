/*
 * Shows a custom toast inside an activity's content view. A layout is inflated, bound to the
 * message, title and icon, pinned to the bottom centre and added to the root. After the next
 * layout pass, a listener plays a fade-in with an upward bounce and schedules a matching fade-out;
 * separately, a runnable posted for the chosen duration scales the toast down, fades it and
 * removes it. The shared pendingDismiss holds the newest toast's runnable and each toast carries
 * its own runnable as a tag, so a second call can dismiss the toast on screen before inflating its
 * replacement.
 */
package io.zalvovia.prismtouch.base.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.util.Property
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.content.res.AppCompatResources
import io.zalvovia.prismtouch.R
import androidx.core.view.animation.PathInterpolatorCompat

object Toast {
    /**
     * Null when no toast has been shown, or once the newest toast's dismissal animation has
     * finished.
     */
    private var pendingDismiss: Runnable? = null

    fun showToast(
        activity: Activity,
        duration: Duration,
        message: String = "",
        title: String = "",
        icon: Int? = null
    ) {
        val group = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val existingToastView = group.findViewById<View>(R.id.toast_layout)
        // A toast is already on screen: dismiss it first, then show the new one
        if (existingToastView != null && pendingDismiss != null) {
            val toastLayout = group.findViewById<RelativeLayout>(R.id.toast_layout)!!
            // Drops the queued timed run of the dismissal and posts the same runnable to run right
            // away instead.
            toastLayout.removeCallbacks(pendingDismiss)
            toastLayout.post(pendingDismiss)
            // The new toast is added after 400 ms, while the old one is still in its 200 ms delay
            // plus 230 ms scale-down, so the two overlap briefly before the old one fades out.
            group.postDelayed({
                inflateAndShow(activity, group, duration, message, title, icon)
            }, 400)
        } else {
            inflateAndShow(activity, group, duration, message, title, icon)
        }
    }

    private fun dismissToast(toast: View) {
        val scaleXAnimator = toast.createScaleDownAnimator(View.SCALE_X)
        val scaleYAnimator = toast.createScaleDownAnimator(View.SCALE_Y)
        AnimatorSet().apply {
            playTogether(scaleXAnimator, scaleYAnimator)
            startDelay = 200L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    // Clears the shared runnable only if it still belongs to this toast; when a
                    // newer toast has already stored its own, that one is kept so it can still be
                    // dismissed early.
                    if (pendingDismiss === toast.getTag(R.id.toast_layout)) {
                        pendingDismiss = null
                    }
                    fadeOut(toast)
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
            start()
        }
    }

    /**
     * The property being animated (SCALE_X or SCALE_Y) goes from 1 to 0.8.
     */
    private fun View.createScaleDownAnimator(property: Property<View, Float>): ObjectAnimator =
        ObjectAnimator.ofFloat(this, property, 1f, 0.8f).apply {
            duration = 230L
            interpolator = PathInterpolatorCompat.create(0.34f, 1.00f, 0.26f, 0.99f)
        }

    private fun fadeOut(toast: View) {
        toast.animate()
            .alpha(0f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    toast.visibility = View.GONE
                    (toast.parent as? ViewGroup)?.removeView(toast)
                }
            })
    }

    /**
     * The millis set both the delay before the timed dismissal and the start delay of the hide
     * animators, for example 2000 ms for SHORT.
     */
    enum class Duration(val durationInMillis: Long) {
        LONG(4000L),
        SHORT(2000L)
    }

    private fun inflateAndShow(
        activity: Activity,
        activityRootView: ViewGroup,
        toastDuration: Duration,
        message: String,
        title: String,
        icon: Int?
    ) {
        val toast = LayoutInflater.from(activity).inflate(R.layout.dpp_c_common_toast, activityRootView, false)

        bindMessage(toast, message)
        bindTitle(toast, title)
        bindIcon(toast, icon, activity)

        // Margins of 16 dp on each side, converted to pixels through ViewUtils, keep the toast off
        // the screen edges.
        val params = createCenteredParams(toast.layoutParams, with(ViewUtils) { 16.dpIntToPx(activity) }.toInt())
        toast.layoutParams = params

        activityRootView.addView(toast)

        // The listener waits for the next layout pass, so the toast is measured and placed before
        // its animations start.
        val onGlobalLayoutListener = ShowAnimationListener(activityRootView, activity, toast, toastDuration)
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)

        val dismissRunnable = Runnable {
            dismissToast(toast)
        }
        pendingDismiss = dismissRunnable
        // The tag ties this runnable to its toast; dismissToast compares it with pendingDismiss.
        toast.setTag(R.id.toast_layout, dismissRunnable)
        // For SHORT, the dismissal starts at 2000 ms, the same moment the hide animators begin, so
        // the scale-down (after its own 200 ms delay) runs while the toast is already sliding and
        // fading.
        activityRootView.postDelayed(dismissRunnable, toastDuration.durationInMillis)
    }

    private fun createCenteredParams(from: ViewGroup.LayoutParams, marginInPx: Int): FrameLayout.LayoutParams {
        val layoutParams = FrameLayout.LayoutParams(from)
        // CENTER (0x11) or BOTTOM (0x50) gives 0x51, which is horizontal centring with bottom
        // alignment; only width and height are copied from the inflated params.
        layoutParams.gravity = Gravity.CENTER or Gravity.BOTTOM
        layoutParams.setMarginStart(marginInPx)
        layoutParams.setMarginEnd(marginInPx)
        return layoutParams
    }

    private fun bindMessage(toast: View, message: String) {
        val messageView = toast.findViewById<TextView>(R.id.toast_message)
        // A blank or whitespace-only message, including the default empty string, hides the text
        // view instead.
        if (!message.isBlank()) {
            messageView?.makeVisible()
            messageView!!.text = message
        } else {
            messageView?.makeGone()
        }
    }

    private fun bindTitle(toast: View, title: String) {
        val titleView = toast.findViewById<TextView>(R.id.toast_title)
        if (!title.isBlank()) {
            titleView?.makeVisible()
            titleView!!.text = title
        } else {
            titleView?.makeGone()
        }
    }

    private fun bindIcon(toast: View, icon: Int?, activity: Activity) {
        val iconView = toast.findViewById<AppCompatImageView>(R.id.toast_icon)
        if (icon != null) {
            iconView?.makeVisible()
            iconView?.setImageDrawable(AppCompatResources.getDrawable(activity, icon))
        } else {
            iconView?.makeGone()
        }
    }

    private class ShowAnimationListener(
        private val group: ViewGroup,
        private val activity: Activity,
        private val toast: View,
        private val toastDuration: Duration
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed on the first callback, so later layout passes of the root do not restart the
            // animations.
            group.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // Negative, so the toast moves up by 16 dp while it appears.
            val translationDistance = with(ViewUtils) { (-16).dpIntToPx(activity) }.toFloat()
            val animationLength = 400L
            val (showBounceAnimator, showFadeInAnimator) = createShowAnimators(
                toast,
                translationDistance,
                animationLength
            )
            val (hideAnimator, hideFadeOutAnimator) = createHideAnimators(
                toast,
                translationDistance,
                animationLength,
                toastDuration.durationInMillis
            )
            AnimatorSet().apply {
                // All four start together; the hide pair holds back through a start delay equal to
                // the toast duration.
                playTogether(showFadeInAnimator, showBounceAnimator, hideFadeOutAnimator, hideAnimator)
                start()
            }
        }
    }

    private fun createShowAnimators(
        toast: View,
        translationDistance: Float,
        animationLength: Long
    ): Pair<ObjectAnimator, ObjectAnimator> {
        // Given a single value, the animator runs from the current translation (0 on a freshly
        // added view) to translationDistance; the control point 1.24 overshoots the target for a
        // bounce.
        val bounceY = ObjectAnimator.ofFloat(
            toast,
            View.TRANSLATION_Y,
            translationDistance
        ).apply {
            duration = animationLength
            interpolator = PathInterpolatorCompat.create(0.39f, 1.24f, 0.26f, 0.99f)
        }

        val showFadeInAnimator = ObjectAnimator.ofFloat(
            toast,
            View.ALPHA,
            0f,
            1f
        ).apply {
            duration = animationLength
            interpolator = PathInterpolatorCompat.create(0.34f, 1.00f, 0.26f, 0.99f)
        }
        return bounceY to showFadeInAnimator
    }

    private fun createHideAnimators(
        toast: View,
        translationDistance: Float,
        animationLength: Long,
        durationInMillis: Long
    ): Pair<ObjectAnimator, ObjectAnimator> {
        // Moves to +16 dp from the -16 dp the show animation left, so the toast drops 32 dp below
        // its raised position while fading out over 400 ms.
        val hideAnimator = ObjectAnimator.ofFloat(
            toast,
            View.TRANSLATION_Y,
            -translationDistance
        ).apply {
            duration = animationLength
            interpolator = PathInterpolatorCompat.create(0.34f, 1.00f, 0.26f, 0.99f)
            startDelay = durationInMillis
        }
        val hideFadeOutAnimator = ObjectAnimator.ofFloat(
            toast,
            View.ALPHA,
            1f,
            0f
        ).apply {
            duration = animationLength
            interpolator = PathInterpolatorCompat.create(0.34f, 1.00f, 0.26f, 0.99f)
            startDelay = durationInMillis
        }
        return hideAnimator to hideFadeOutAnimator
    }

}
