/*
 * Binds one Address into a RecyclerView row and reports taps on the row to the supplied listener
 * as adapter positions. The name fills a subtitle that is hidden when blank. The title shows the
 * raw address text, or a formatted string when the address has no id.
 */
package app.shipping3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.settings.shipping.model.Address

class AddressViewHolder(
        itemView: View,
        private val clickListener: (position: Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val binding: TitleBinding = TitleBinding.bind(itemView)

    init {
        itemView.setOnClickListener { view -> notifyItemClicked(view) }
    }

    private fun notifyItemClicked(view: View) {
        // When the holder is being removed or has not yet been laid out, the position is
        // NO_POSITION, so the tap is dropped and the listener never receives -1.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            clickListener.invoke(bindingAdapterPosition)
        }
    }

    fun bindAddress(address: Address) {
        // Holders are recycled, so the subtitle is shown again explicitly for a named address
        // after a blank one may have hidden it.
        if (address.name.isNullOrBlank()) {
            binding.subtitleText.hide()
        } else {
            binding.subtitleText.show()
            binding.subtitleText.text = address.name
        }
        // Without an id, the uppercased address text is passed into the
        // shipping_settings_address_without_id string, and a null address passes null into that
        // format; with an id, the address text is used as is.
        val addressText = if (address.id.isNullOrBlank()) {
            itemView.context.getString(R.string.shipping_settings_address_without_id,
                    address.address?.uppercase())
        } else {
            address.address
        }
        binding.titleText.text = addressText
    }
}
