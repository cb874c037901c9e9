package app.ui

import android.view.animation.Animation

/**
 * An animation listener for callers that only act when the animation ends.
 */
abstract class AnimationEndListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}
