package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/** A toolbar action that its binding looks up as an image button, drawn as its word like [LabelImageView]. */
class LabelImageButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {

    private val label = ActionLabel(this)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(label.width(widthMeasureSpec), label.height(heightMeasureSpec))

    override fun onDraw(canvas: Canvas) = label.draw(canvas)
}
