/*
 * Fills a four-label row for one AdminStatisticData item. The name, transaction count and paid
 * count are shown as given, and the conversion rate goes through a string resource.
 */
package store.statistic.ui

import android.view.View
import app.adapters.BindableViewHolder
import app.ui.binding.LabelGroupBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.valvonex.model.AdminStatisticData

class AdminStatisticViewHolder(view: View) : BindableViewHolder<AdminStatisticData>(view){


    private val binding = LabelGroupBinding.bind(itemView)


    override fun bindData(viewModel: AdminStatisticData) {

        binding.secondLabel.text = viewModel.name
        binding.fourthLabel.text = viewModel.transactionCount
        binding.thirdLabel.text = viewModel.paidCount


        // The rate is passed as the format argument of concat_conversion_rate, so the displayed
        // text follows that resource's pattern.
        binding.firstLabel.text =  itemView.context.getString(R.string.concat_conversion_rate,viewModel.conversionRate)
    }

}
