/*
 * Each call builds a new suggestions popup anchored at view.binding.suggestionAnchor. A customer
 * chosen in its adapter reaches view.populateCustomer through CustomerSelectedListener.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import app.notification.ui.CustomerSuggestionAdapter
import app.notification.ui.SuggestionsPopupWindow

internal class SuggestionsPopupProvider(
    private val view: InvoiceGeneratorView
) : () -> SuggestionsPopupWindow {

    override fun invoke(): SuggestionsPopupWindow =
        SuggestionsPopupWindow(
            view.context,
            CustomerSuggestionAdapter(
                CustomerSelectedListener(view)
            ),
            view.binding.suggestionAnchor
        )
}
