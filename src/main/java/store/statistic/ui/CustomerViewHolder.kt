/*
 * Binds one CustomerData row. The count, name, contact, channel icon, formatted grand total and
 * item total go into the summary views, and each bind then resizes those views to fixed shares of
 * the window width. A blank name or contact is shown as an empty field with a placeholder hint
 * instead of text. Sizing runs on every bind, after the values are set, so reused rows take the
 * window width current at bind time.
 */
package store.statistic.ui

import android.view.View
import app.adapters.BindableViewHolder
import app.ui.binding.AmountSummaryBinding
import app.util.getWindowSize
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.customer.details.model.ChannelFactory
import io.zalvovia.prismtouch.valvonex.model.CustomerData

class CustomerViewHolder(view: View):BindableViewHolder<CustomerData>(view){

    private val binding = AmountSummaryBinding.bind(itemView)


    override fun bindData(viewModel: CustomerData) {

        binding.statusText.text = viewModel.count
        bindName(viewModel.name)
        bindContact(viewModel.contact)


        bindChannelIcon(viewModel.channel)

        bindGrandTotal(viewModel.grandTotal)
        bindTotalItem(viewModel.totalItem)


        applyLayoutSizes()
    }


    /**
     * The text and the hint are always set as a pair, one cleared and one filled. This keeps a
     * reused row from showing a previous customer's contact or a stale placeholder.
     */
    private fun bindContact(contact : String){
        if(contact.isNullOrBlank()){
            binding.labelText.text = null
            binding.labelText.hint = itemView.context.getString(R.string.empty_contact)
        }else{
            binding.labelText.text = contact
            binding.labelText.hint = null
        }
    }


    /**
     * Uses the same text-or-hint switch as bindContact, applied to the name field.
     */
    private fun bindName(name :String){
        if(name.isNullOrBlank()){
            binding.valueText.text = null
            binding.valueText.hint = itemView.context.getString(R.string.empty_name)
        }else{
            binding.valueText.text = name
            binding.valueText.hint = null
        }
    }

    private fun bindGrandTotal(grandTotal: String){


        // The raw string is formatted by NumberUtils first, then inserted into the peso_amount
        // format string.
        val decimalGrandTotal = NumberUtils.formatCurrencyText(grandTotal)

        this.binding.titleText.text = itemView.context.getString(R.string.peso_amount, decimalGrandTotal)
    }


    private fun bindTotalItem(totalItem : String){
        this.binding.amountText.text = "$totalItem"
    }


    /**
     * Widths are fractions of index 0 of getWindowSize. For a width of 1080, the icon gets 108,
     * the count gets 216, the name, contact and item total get 302 each, and the grand total gets
     * 453, with toInt dropping the fractions.
     */
    private fun applyLayoutSizes(){
        val context = itemView.context

        val windowSize = context.getWindowSize()
        val width = windowSize[0]


        val widthF = width.toDouble()

        val imageViewWidth = widthF * 0.1

        val countWidth = widthF * 0.2
        val nameAndContactWidth = widthF * 0.28
        val grandTotalWidth = widthF * 0.42


        binding.imageView.setViewWidth(imageViewWidth.toInt())
        binding.valueText.setViewWidth(nameAndContactWidth.toInt())
        binding.labelText.setViewWidth(nameAndContactWidth.toInt())
        binding.statusText.setViewWidth(countWidth.toInt())
        binding.titleText.setViewWidth(grandTotalWidth.toInt())
        binding.amountText.setViewWidth(nameAndContactWidth.toInt())
    }


    /**
     * Reassigning layoutParams after changing the width makes the view lay itself out again. This
     * requires layoutParams to be set already, as it is for views inflated into a parent, because
     * a null value would throw here.
     */
    private fun View.setViewWidth(width : Int){
        val layoutParam = layoutParams
        layoutParam.width = width

        layoutParams = layoutParam
    }

    /**
     * ChannelFactory turns the possibly null channel id into a channel object, which then draws
     * its icon into imageView.
     */
    private fun bindChannelIcon(channelId : String?){
        val channel = ChannelFactory(channelId).get()
        channel.applyDrawable(binding.imageView)
    }
}
