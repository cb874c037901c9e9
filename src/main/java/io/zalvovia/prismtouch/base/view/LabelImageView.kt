package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import io.zalvovia.prismtouch.R

/**
 * A toolbar action that its binding looks up as an image view, drawn as its word: the content
 * description, in the app's bold font and the theme's text colour, sized to the text (the action
 * icons are plain placeholders with no word).
 */
class LabelImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
        typeface = Typeface.createFromAsset(context.assets, context.getString(R.string.font_type_morebold))
        val colors = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary))
        color = colors.getColor(0, 0xDE000000.toInt())
        colors.recycle()
    }

    private val label: String
        get() = contentDescription?.toString() ?: ""

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = paddingLeft + paint.measureText(label).toInt() + paddingRight
        val height = paddingTop + paint.fontMetricsInt.run { descent - ascent } + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val baseline = (height - paint.fontMetrics.run { descent + ascent }) / 2
        canvas.drawText(label, paddingLeft.toFloat(), baseline, paint)
    }
}
