/*
 * A constraint layout that fills itself from a themed inflater when it is built and lets a caller
 * attach a back action to the icon.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.RecyclerListBinding3
import io.zalvovia.prismtouch.base.view.ViewUtils

class KeyNotificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
  private lateinit var binding: RecyclerListBinding3

  init {
    initBinding()
  }

  fun initBinding() {
    // With no themed inflater this returns early and binding stays unset, so setBackButtonListener
    // needs this inflation to have succeeded first.
    val inflater = ViewUtils.createThemedInflater(context) ?: return
    binding = RecyclerListBinding3.inflate(inflater, this)
  }

  fun setBackButtonListener(backButtonListener: () -> Unit) {
    binding.icon.setOnClickListener { backButtonListener.invoke() }
  }
}
