/*
 * Switches the contact field's keyboard between phone and plain text whenever a channel is picked
 * from the spinner. The positions of the "whatsapp" and "whatsappforbusiness" channels are looked
 * up from the activity's suggestion provider on every selection, so they follow any change in
 * channel order. Either match gives a phone keypad; any other position gives text.
 */
package io.zalvovia.prismtouch.dashboard.composer

import android.text.InputType
import android.view.View
import android.widget.AdapterView

internal class InputTypeListener(
    private val activity: TransactionDetailsEditActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val whatsappPosition = activity.getSuggestionProvider().indexOfChannel("whatsapp")
        val binding = activity.getViewBinding()
        // WhatsApp channels expect a phone number, every other channel plain text
        if (whatsappPosition != position && activity.getSuggestionProvider()
                .indexOfChannel("whatsappforbusiness") != position
        ) {
            binding.priceSection.contactLayout.contactInput.inputType =
                InputType.TYPE_CLASS_TEXT
        } else {
            binding.priceSection.contactLayout.contactInput.inputType =
                InputType.TYPE_CLASS_PHONE
        }
    }

    /**
     * Clearing the selection leaves the current input type in place.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
