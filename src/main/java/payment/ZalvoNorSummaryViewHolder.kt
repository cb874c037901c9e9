/*
 * Binds one ZalvoNorSummaryViewEntity onto a recycled RecyclerView row. Each call creates a
 * ConstraintContentBinding over itemView, copies the text fields into views and loads the provider
 * icon through Glide. It then shows or hides the insurance row.
 */
package payment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintContentBinding
import com.bumptech.glide.Glide
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show

class ZalvoNorSummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindViewEntity(viewEntity: ZalvoNorSummaryViewEntity) {
        // The binding is created anew on every bind call rather than kept in a field.
        ConstraintContentBinding.bind(itemView).run {
             textTwo.text = viewEntity.packageDescription
             textThree.text = viewEntity.packageProperties
             textSeven.text = viewEntity.senderContact
             textSix.text = viewEntity.senderAddress
             textFive.text = viewEntity.receiverContact
            textFour.text = viewEntity.receiverAddress
            // dontAnimate turns off Glide's transition, so a reused row shows its new icon without
            // a fade.
            Glide.with(this@ZalvoNorSummaryViewHolder.itemView)
                .load(viewEntity.shippingProviderIcon)
                .dontAnimate()
                .into(this.imageFour)
            textEight.text = viewEntity.shippingServiceCost
            // The insurance row is only shown when there is an insurance cost to display
            if (viewEntity.insuranceCost.isBlank()) {
                insuranceCostContainer.hide()
            } else {
                // The show call is needed because holders are reused: a row hidden for an earlier
                // item with a blank cost would otherwise stay hidden.
                insuranceCostContainer.show()
                textOne.text = viewEntity.insuranceCost
            }
        }
    }
}
