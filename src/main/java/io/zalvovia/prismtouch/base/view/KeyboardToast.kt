/*
 * Shows a short message bar and hides it again. show makes the bar visible, sets the label and
 * plays a fade-in; when the fade-in ends, a fade-out is posted for one second later, and its end
 * listener calls makeGone. The label is reached through a binding that is only created in
 * onFinishInflate.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils.loadAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.AnimationEndListener
import app.ui.binding.IconLabelBinding
import app.util.ImageHelper
import io.zalvovia.prismtouch.R

class KeyboardToast : ConstraintLayout {


    /**
     * This is set in onFinishInflate, so setText and show may only be used after that.
     */
    private lateinit var binding: IconLabelBinding

    private var text: String = ""

    constructor(context: Context) : super(context) {
        inflateView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        inflateView()
    }

    /**
     * This is attached to the fade-out so that the toast calls makeGone when the fade-out
     * finishes.
     */
    class DismissOnAnimationEnd(private val toast: KeyboardToast) : AnimationEndListener() {
        override fun onAnimationEnd(animation: Animation?) {
            toast.makeGone()
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = IconLabelBinding.bind(this)
        // This resets the label to the empty text field at inflation, except in the layout editor.
        if (!isInEditMode) {
            setText(text)
        }
    }

    private fun inflateView() {
        // The layout is inflated into this view itself with a themed inflater; if that inflater is
        // null, nothing is added.
        ViewUtils.createThemedInflater(context)?.inflate(
            2131559091,
            this,
            true
        )

        setBackgroundColor(
            ImageHelper.getThemeAttrData(
                context,
                R.attr.colorPrimary
            )
        )
    }

    /**
     * Each call queues its own delayed fade-out, so calls in quick succession each end with a
     * fade-out and makeGone.
     */
    fun show(text: String) {
        makeVisible()
        setText(text)
        fadeIn()
    }

    private fun setText(string: String) {
        binding.label.text = string
    }

    private fun startFadeOut() {
        // The one-second delay is how long the text stays fully shown after the fade-in ends.
        postDelayed({
            val fadeOut = loadAnimation(context, R.anim.toast_fade_out)
            fadeOut.setAnimationListener(DismissOnAnimationEnd(this))
            startAnimation(fadeOut)
        }, 1000)
    }

    fun fadeIn() {
        val fadeIn = loadAnimation(context, R.anim.toast_fade_in)
        fadeIn.setAnimationListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animation?) {
                startFadeOut()
            }
        })
        startAnimation(fadeIn)
    }
}
