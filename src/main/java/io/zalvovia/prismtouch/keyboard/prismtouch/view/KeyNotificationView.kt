package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import binding.RecyclerListBinding
import io.zalvovia.prismtouch.base.view.ViewUtils

class KeyNotificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
  private lateinit var binding: RecyclerListBinding

  init {
    initBinding()
  }

  fun initBinding() {
    // Returns without setting binding when no inflater is found, so setBackButtonListener must
    // only be called after a successful inflate.
    val inflater = ViewUtils.createThemedInflater(context) ?: return
    binding = RecyclerListBinding.inflate(inflater, this)
  }

  fun setBackButtonListener(backButtonListener: () -> Unit) {
    binding.navigationIcon.setOnClickListener { backButtonListener.invoke() }
  }
}
