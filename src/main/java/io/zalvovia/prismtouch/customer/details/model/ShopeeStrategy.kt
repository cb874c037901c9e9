/*
 * Puts the ic_shopee drawable on an image view or as a text view's left compound drawable, with
 * the zeros leaving the other sides empty; null views are skipped.
 */
package io.zalvovia.prismtouch.customer.details.model

import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import io.zalvovia.prismtouch.R

class ShopeeStrategy : ChannelStrategy {

    override fun applyDrawable(view: AppCompatImageView?) {
        if (view != null) {
            view.setImageResource(R.drawable.ic_shopee)
        }
    }

    override fun applyCompoundDrawableLeft(view: TextView?) {
        view?.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_shopee,
            0,
            0,
            0
        )
    }

    override fun applyCompoundDrawableLeftWithText(view: TextView?) {
        // Sets the icon before the channel_shopee label, which is read through the view's context.
        applyCompoundDrawableLeft(view)
        view?.text = view?.context?.getString(R.string.channel_shopee)
    }

}
