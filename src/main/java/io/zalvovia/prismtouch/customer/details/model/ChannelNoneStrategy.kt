/*
 * Fallback strategy that ChannelFactory returns for any unrecognised or null channel; it draws a
 * generic icon and label and skips null views.
 */
package io.zalvovia.prismtouch.customer.details.model

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import io.zalvovia.prismtouch.R

class ChannelNoneStrategy : ChannelStrategy {
    override fun applyCompoundDrawableLeft(view: TextView?) {
        view?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_channels_none, 0, 0, 0)
    }

    override fun applyCompoundDrawableLeftWithText(view: TextView?) {
        view?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_channels_none, 0, 0, 0)
        // The label comes from a string resource resolved through the view's own context.
        view?.text = view?.context?.getString(R.string.channel_none)
    }

    override fun applyDrawable(view: AppCompatImageView?) {
        view?.setImageResource(R.drawable.ic_icon_channels_none)
    }
}
