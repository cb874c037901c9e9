/*
 * Contract each channel strategy fulfils, so callers can show any channel's icon and label the
 * same way.
 */
package io.zalvovia.prismtouch.customer.details.model

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

interface ChannelStrategy {
    fun applyCompoundDrawableLeft(view: TextView?)
    fun applyCompoundDrawableLeftWithText(view: TextView?)
    fun applyDrawable(view: AppCompatImageView?)
}
