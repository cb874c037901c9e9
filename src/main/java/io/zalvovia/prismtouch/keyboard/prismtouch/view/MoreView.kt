/*
 * A menu panel inflated from a profile card layout. Its header and second, third and fourth rows
 * pass taps to callbacks the caller supplies for the dashboard, key notifications, key settings
 * and tutorial help. The logo image acts as a back action. The second row also shows a key
 * notification count. Each setter uses the binding made in init, so it depends on that inflation
 * having succeeded.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ProfileCardBinding
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show

class MoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
  private lateinit var binding: ProfileCardBinding

  init {
    initBinding()
  }

  fun initBinding() {
    val inflater = ViewUtils.createThemedInflater(context) ?: return
    binding = ProfileCardBinding.inflate(inflater, this)
  }

  fun setBackButtonListener(listener: () -> Unit) {
    binding.logoImage.setOnClickListener { listener.invoke() }
  }

  /**
   * Zero or negative counts hide the badge. For example, 3 shows the text "3".
   */
  fun setKeyNotificationsCounter(count: Int) {
    if (count > 0) {
      binding.secondItemSubText.show()
      binding.secondItemSubText.text = count.toString()
    } else {
      binding.secondItemSubText.hide()
    }
  }

  fun setShowDashboardClickListener(listener: () -> Unit) {
    binding.headerLayout.setOnClickListener { listener.invoke() }
  }

  fun setShowKeyNotificationClickListener(listener: () -> Unit) {
    binding.secondItemLayout.setOnClickListener { listener.invoke() }
  }

  fun setShowKeySettingsClickListener(listener: () -> Unit) {
    binding.thirdItemLayout.setOnClickListener { listener.invoke() }
  }

  fun setShowTutorialHelpClickListener(listener: () -> Unit) {
    binding.fourthItemLayout.setOnClickListener { listener.invoke() }
  }
}
