package app.ui

import android.view.animation.Animation

/**
 * An AnimationListener whose callbacks do nothing; subclasses override only the ones they need.
 */
open class AnimationListenerAdapter : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
