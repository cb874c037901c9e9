/*
 * Binds one ShippingData row as a ranked card. The card shows a one-based rank taken from the
 * adapter position, the provider's image or text, the service name and the count. The rank is
 * written only when the holder has a valid adapter position.
 */
package store.statistic.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BindableViewHolder
import app.ui.binding.ImageCardBinding2
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import io.zalvovia.prismtouch.valvonex.model.ShippingData

class ShippingViewHolder(view: View) : BindableViewHolder<ShippingData>(view){


    private val binding = ImageCardBinding2.bind(itemView)

    override fun bindData(viewModel: ShippingData) {


        // bindingAdapterPosition is NO_POSITION while the holder is detached from its item, and
        // the title then keeps whatever text it had before. Position 0 is displayed as rank 1.
        if(bindingAdapterPosition != RecyclerView.NO_POSITION ){
            val position = bindingAdapterPosition + 1
            this.binding.titleText.text = itemView.context.getString(R.string.concat_ranking_num,position.toString())
        }


        bindProvider(viewModel.shippingProvider)
        bindService(viewModel.shippingService)

        this.binding.boldTextView.text = "${viewModel.count}"
    }


    private fun bindProvider(providerId : String){
        val provider = ShippingProviderFactory(providerId).get()
        provider.applyDrawableOrText(this.binding.imageView,null,providerId)
    }

    private fun bindService(shippingService: String?){
        // Only an empty or whitespace service shows the empty_service hint. A null service takes
        // the else branch, which leaves the field with neither text nor hint.
        if(shippingService != null && shippingService.isBlank()){
            this.binding.subtitleText.hint = itemView.context.getString(R.string.empty_service)
            this.binding.subtitleText.text = null
        }else{
            this.binding.subtitleText.hint = null
            this.binding.subtitleText.text = shippingService
        }
    }
}
