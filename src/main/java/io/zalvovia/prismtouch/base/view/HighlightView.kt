/*
 * Paints a moving diagonal highlight band over the layout's children. Attaching or laying out the
 * view starts a ValueAnimator unless autoStart is false. Each frame invalidates the view, and
 * dispatchDraw then draws an oversized rect filled with a horizontal gradient, rotated by
 * tiltAngle and slid across by the animator's fraction. When a run ends, the end listener either
 * starts another run after repeatDelay or, once repeatCount runs are done, calls
 * onHighlightAnimationFinished. Detaching cancels the current run and builds a fresh animator.
 */
package io.zalvovia.prismtouch.base.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.withSave
import androidx.core.view.animation.PathInterpolatorCompat
import io.zalvovia.prismtouch.R

open class HighlightView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    // Shared by every animator that createAnimator builds, so each frame triggers a redraw;
    // postInvalidate also works off the UI thread.
    private val updateListener = ValueAnimator.AnimatorUpdateListener {
        postInvalidate()
    }

    private val paint = Paint()
    private val rect = RectF()

    private var animator: ValueAnimator? = null
    // Counts finished runs across every animator this view has built; the end listener compares it
    // with repeatCount.
    private var completedRepeats = 0

    // Holds the ShimmerProperties defaults until readAttributes replaces them with values from
    // XML.
    private var properties = ShimmerProperties()

    // Degrees the canvas is rotated about the view's centre before the band is drawn.
    private var tiltAngle: Float = 27f

    var onHighlightAnimationFinished: () -> Unit = {}

    init {
        // With no attrs, as when the view is created from code, the ShimmerProperties defaults
        // stay in force.
        attrs?.also {
            val typedArray = context.obtainStyledAttributes(
                it, R.styleable.HighlightView, 0, 0)

            readAttributes(typedArray)
            typedArray.recycle()
        }
        initialize()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first so that the highlight lands on top of them.
        super.dispatchDraw(canvas)
        drawHighlight(canvas)
    }

    private fun drawHighlight(canvas: Canvas) {
        val startPosition = -width.toFloat()
        val endPosition = width.toFloat()

        canvas.withSave {
            // The band slides from -width to +width: with a width of 100 and a fraction of 0.5, dx
            // = -100 + 0.5 × 200 = 0, which centres it. With no animator, it stays at the left
            // edge.
            val dx = startPosition.lerp(endPosition, (animator?.animatedFraction ?: 0f))
            rotate(tiltAngle, width / 2f, height / 2f)
            translate(dx, 0f)

            // The rect is sized in onLayout, so before the first layout it is empty and nothing is
            // drawn.
            drawRect(rect, paint)
        }
    }

    private fun initialize() {
        setupPaint()
    }

    private fun setupPaint() {
        paint.isAntiAlias = true
        // The hardware layer lets SRC_ATOP composite against this view's own pixels. The band
        // therefore shows only where the children have already drawn something.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        updateGradient()
        createAnimator()
        postInvalidate()
    }

    private fun startShimmer() {
        val animator = animator ?: return

        // This is called on attach and on every layout, so the isStarted check stops a running
        // animation from restarting. With autoStart false, nothing here ever starts it.
        if (!animator.isStarted && properties.autoStart) {
            animator.start()
        }
    }

    private fun stopShimmer() {
        val animator = animator ?: return

        if (animator.isStarted) {
            // Listeners are removed first because cancel also fires onAnimationEnd, which would
            // otherwise count a repeat or restart the run.
            animator.removeAllListeners()
            animator.cancel()
            // A fresh animator with its listeners is ready for the next attach.
            createAnimator()
        }
    }

    private fun readAttributes(typedArray: TypedArray) {
        // Each styleable index falls back to the current property value when the attribute is
        // absent.
        properties = with(properties) {
            ShimmerProperties(
                repeatCount = typedArray.getInt(2, repeatCount),

                autoStart = typedArray.getBoolean(0, autoStart),

                duration = typedArray.getInt(
                    1,
                    duration),

                repeatDelay = typedArray.getInt(
                    3, repeatDelay))
        }
    }

    private fun updateGradient() {
        // At construction the size is still zero, so no shader is set; onLayout calls this again
        // once a size exists.
        if (width == 0 || height == 0) return
        val intColors = intArrayOf(
            Color.TRANSPARENT, Color.WHITE and 0x7CFFFFFF, Color.WHITE and 0x7CFFFFFF, Color.TRANSPARENT

        )

        val loc = 0.25f
        val representedHighlightPoint = 0.5f

        // Gradient stops: transparent up to 0.25, semi-transparent white at 0.49 and 0.5, and
        // transparent again from 0.75. CLAMP keeps everything outside the view's width
        // transparent.
        val floatColors = floatArrayOf(
            loc, representedHighlightPoint - 0.01f, representedHighlightPoint, loc * 3f
        )

        paint.shader = LinearGradient(
            0f, 0f,
            width.toFloat(), 0f,
            intColors,
            floatColors,
            Shader.TileMode.CLAMP)
    }

    private fun createAnimator() {
        val previousAnimator = animator
        val repeatCount = properties.repeatCount

        // If the replaced animator was running, the new one starts at once, so a rebuild does not
        // visibly stop the effect.
        val restart = previousAnimator != null && previousAnimator.isStarted
        previousAnimator?.run {
            cancel()
            removeAllUpdateListeners()
        }

        // Only animatedFraction is read when drawing, so the 0..10 value range itself is never
        // used.
        val animator = ValueAnimator.ofFloat(0f, 10f).apply {
            duration = this@HighlightView.properties.duration.toLong()
            // The delay applies to every start, including the restarts from onAnimationEnd, which
            // makes it the pause between passes.
            startDelay = this@HighlightView.properties.repeatDelay.toLong()
            interpolator = PathInterpolatorCompat.create(0.3f, 0.28f, 0.61f, 1f)
            addUpdateListener(updateListener)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) = Unit

                override fun onAnimationCancel(animator: Animator) = Unit

                override fun onAnimationRepeat(animator: Animator) = Unit

                override fun onAnimationEnd(animator: Animator) {

                    // A detached view neither counts the run nor restarts it.
                    val isAlive = parent != null && windowToken != null

                    if (isAlive) {
                        completedRepeats++
                        if (completedRepeats >= repeatCount && repeatCount != -1) {
                            onHighlightAnimationFinished.invoke()
                        } else {
                            start()
                        }
                    }
                }
            })
        }

        if (restart) {
            animator.start()
        }

        this.animator = animator
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startShimmer()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopShimmer()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val width = width
        val height = height

        // The rect spans from -2× to 4× the view's size on each axis, so it still covers the view
        // after rotation and a translation of up to ±width.
        rect.apply {
            set(
                -width.toFloat() * 2f,
                -height.toFloat() * 2f,
                width.toFloat() * 4f,
                height.toFloat() * 4f)
        }

        updateGradient()
        startShimmer()
    }

    data class ShimmerProperties(
        val repeatCount: Int = ValueAnimator.INFINITE,
        val autoStart: Boolean = true,
        val duration: Int = 1000,
        val repeatDelay: Int = 1000
    )

    // The result is this + fraction × (start − this): the receiver at 0 and the argument at 1.
    private fun Float.lerp(start: Float, fraction: Float): Float {
        return this + fraction * (start - this)
    }
}
