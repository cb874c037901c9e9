/*
 * Clickable span that opens the privacy policy through the activity when tapped, and draws its
 * text in the phenomenalHover color with no underline.
 */
package io.zalvovia.prismtouch.login.composer

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import io.zalvovia.prismtouch.R

internal class FirstLinkSpan(private val activity: RegisterActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        this.activity.openPrivacyPolicy()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(this.activity, R.color.phenomenalHover)
    }
}
