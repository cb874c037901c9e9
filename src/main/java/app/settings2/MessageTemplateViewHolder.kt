/*
 * Caches the row's text view so MessageTemplateAdapter avoids repeated lookups.
 */
package app.settings2

import io.zalvovia.prismtouch.base.view.BoldTextView

class MessageTemplateViewHolder {
    var messageText: BoldTextView? = null
}
