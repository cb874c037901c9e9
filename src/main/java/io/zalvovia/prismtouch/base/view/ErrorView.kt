package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import io.zalvovia.prismtouch.R

/**
 * The error (or empty) state of a screen: a description and an action button, which the screen
 * uses to retry. The button shows only once the screen listens to it (an empty list offers none).
 */
class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val descriptionView = TextView(context)
    private val actionView = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        descriptionView.gravity = Gravity.CENTER
        actionView.setText(R.string.error_view_action)
        actionView.visibility = GONE
        addView(descriptionView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(actionView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setDescription(description: String) {
        descriptionView.text = description
    }

    /** The listener gets the action button's clicks (only while this view is enabled). */
    fun setActionOnClickListener(listener: (View) -> Unit) {
        actionView.visibility = VISIBLE
        actionView.setOnClickListener { if (isEnabled) listener(it) }
    }
}
