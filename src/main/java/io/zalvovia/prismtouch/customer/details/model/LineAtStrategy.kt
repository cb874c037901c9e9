/*
 * Draws the icon and label for the channel that ChannelFactory maps from the key line@, which is
 * separate from the plain line key.
 */
package io.zalvovia.prismtouch.customer.details.model

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import io.zalvovia.prismtouch.R

class LineAtStrategy : ChannelStrategy {
    override fun applyCompoundDrawableLeft(view: TextView?) {
        // Setting all four slots at once replaces whatever compound drawables the view held
        // before.
        view?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_channels_line_at, 0, 0, 0)
    }

    override fun applyCompoundDrawableLeftWithText(view: TextView?) {
        view?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_channels_line_at, 0, 0, 0)
        view?.text = view?.context?.getString(R.string.channel_line_at)
    }

    override fun applyDrawable(view: AppCompatImageView?) {
        view?.setImageResource(R.drawable.ic_icon_channels_line_at)
    }
}
