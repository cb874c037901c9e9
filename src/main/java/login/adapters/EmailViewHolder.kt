/*
 * Caches a row's suggestion text view so reused rows skip lookups.
 */
package login.adapters

import io.zalvovia.prismtouch.base.view.DefaultTextView

class EmailViewHolder(var emailSuggestion: DefaultTextView? = null)
