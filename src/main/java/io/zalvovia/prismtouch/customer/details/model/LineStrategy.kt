/*
 * Puts the ic_line drawable on an image view or as a text view's left compound drawable, with the
 * zeros leaving the other three sides empty; a null view is ignored.
 */
package io.zalvovia.prismtouch.customer.details.model

import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import io.zalvovia.prismtouch.R

class LineStrategy : ChannelStrategy {

    override fun applyDrawable(view: AppCompatImageView?) {
        if (view != null) {
            view.setImageResource(R.drawable.ic_line)
        }
    }

    override fun applyCompoundDrawableLeft(view: TextView?) {
        view?.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_line,
            0,
            0,
            0
        )
    }

    override fun applyCompoundDrawableLeftWithText(view: TextView?) {
        // Sets the icon first, then the channel_line label, read through the view's own context.
        applyCompoundDrawableLeft(view)
        view?.text = view?.context?.getString(R.string.channel_line)
    }

}
