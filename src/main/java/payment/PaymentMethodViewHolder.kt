/*
 * Renders a payment method as a radio option and reports taps to the given callback by adapter
 * position. A non-blank icon URL replaces the text title with an image loaded by Glide; otherwise
 * the method name is shown as text.
 */
package payment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RadioOptionBinding
import com.bumptech.glide.Glide
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show

class PaymentMethodViewHolder(
    itemView: View,
    clickListener: (Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    init {
        itemView.setOnClickListener {
          // `bindingAdapterPosition` is read at click time, so the callback gets the current
          // position. That position can be NO_POSITION (-1) while the item is being removed.
          clickListener(bindingAdapterPosition)
        }
    }

    fun bind(paymentMethodViewEntity: PaymentMethodViewEntity) {
        val binding = RadioOptionBinding.bind(itemView)
        binding.run {
            radioButton.isChecked = paymentMethodViewEntity.selected
            paymentMethodViewEntity.iconUrl?.takeIf { it.isNotBlank() }?.also { iconUrl ->
                titleText.hide()
                iconImage.show()
                Glide.with(itemView)
                    .load(iconUrl)
                    .dontAnimate()
                    .into(iconImage)
            } ?: run {
                iconImage.hide()
                titleText.show()
                titleText.text = paymentMethodViewEntity.name
            }
            subtitleText.text = paymentMethodViewEntity.description
            // Visibility depends on `cashbackInfo` being non-blank, but the text displayed is
            // `cashbackInfoShort`, which may be null.
            paymentMethodViewEntity.cashbackInfo?.takeIf { it.isNotBlank() }?.also {
                descriptionText.show()
                descriptionText.text = paymentMethodViewEntity.cashbackInfoShort
            } ?: descriptionText.hide()
        }
    }
}
