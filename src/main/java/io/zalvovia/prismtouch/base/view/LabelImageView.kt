package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import io.zalvovia.prismtouch.R

/**
 * A toolbar action that its binding looks up as an image view, drawn as its word: the content
 * description, in the app's bold font and the theme's text colour, sized to the text (the action
 * icons are plain placeholders with no word; an icon the code sets on it, such as a filter's active or
 * inactive state, is drawn as a bar under the word).
 */
class LabelImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private val label = ActionLabel(this)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(label.width(widthMeasureSpec), label.height(heightMeasureSpec))

    override fun onDraw(canvas: Canvas) = label.draw(canvas)
}

/** The word of a toolbar action view ([LabelImageView], [LabelImageButton]): its content description. */
internal class ActionLabel(private val view: ImageView) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, view.resources.displayMetrics)
        typeface = Typeface.createFromAsset(view.context.assets, view.context.getString(R.string.font_type_morebold))
        val colors = view.context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary))
        color = colors.getColor(0, 0xDE000000.toInt())
        colors.recycle()
    }

    private val text: String
        get() = view.contentDescription?.toString() ?: ""

    fun width(spec: Int) = View.resolveSize(view.paddingLeft + paint.measureText(text).toInt() + view.paddingRight, spec)

    fun height(spec: Int) = View.resolveSize(view.paddingTop + paint.fontMetricsInt.run { descent - ascent } + view.paddingBottom, spec)

    fun draw(canvas: Canvas) {
        val baseline = (view.height - paint.fontMetrics.run { descent + ascent }) / 2
        canvas.drawText(text, view.paddingLeft.toFloat(), baseline, paint)
        view.drawable?.run {
            val bottom = view.height - view.paddingBottom / 2
            setBounds(view.paddingLeft, bottom - (3 * view.resources.displayMetrics.density).toInt(), view.width - view.paddingRight, bottom)
            draw(canvas)
        }
    }
}
