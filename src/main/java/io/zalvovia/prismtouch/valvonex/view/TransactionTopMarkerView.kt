/*
 * Shows a chart marker popup for the tapped transaction point with its count, a date label and a
 * currency-formatted value. refreshContent maps the entry's x back to the list index, fills the
 * three labels and then positions the popup. The date format depends on how many days the
 * constructor's interval spans.
 */
package io.zalvovia.prismtouch.valvonex.view

import android.content.Context
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import app.ui.binding.ThreeLabelBinding
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.valvonex.model.TransactionChart
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Interval
import app.util.DateFormatter

class TransactionTopMarkerView(
        val interval: Interval?,
        val transactions: List<TransactionChart>,
        context: Context,
        layoutResource: Int
) : MarkerView(context, layoutResource) {
    // The first item gets the popup shifted fully to the left, the others are centered
    private fun setPopupPosition(index: Int) {
        // Unlike the product marker, the vertical offset is one height, not two: width 200 and
        // height 40 give (-200, -40) for index 0 and (-100, -40) for the rest.
        offset = if (index == 0)
            MPPointF(-width.toFloat(), -height.toFloat())
        else
            MPPointF(-(width/2).toFloat(), -height.toFloat())
    }

    fun getTransaction(index: Int): TransactionChart {
        return transactions[index]
    }

    fun bindDateLabel(binding: ThreeLabelBinding, transaction: TransactionChart) {
        val startDate: DateTime? = interval?.start
        val endDate: DateTime? = interval?.end
        // The day count includes both ends: a start and end 89 days apart give 90, which still
        // uses the short-range format, while 90 days apart give 91 and the long-range one.
        val diffInDays = Days.daysBetween(startDate, endDate).days + 1

        if (diffInDays <= 90) {
            val validMonthYearFormat = DateFormatter.formatForShortRange(transaction.timestamp).uppercase(Locale.ROOT)
            binding.secondLabel.text = validMonthYearFormat
        } else {
            val validFormat = DateFormatter.formatForLongRange(transaction.timestamp).uppercase(Locale.ROOT)
            binding.secondLabel.text = validFormat
        }
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        val clickedTransactionIndex = e?.x?.toInt() ?: 0
        // Chart entries are in reverse order of the transaction list
        val actualIndex = transactions.size - clickedTransactionIndex - 1
        val userClickedTransaction = getTransaction(actualIndex)

        val binding = ThreeLabelBinding.bind(getChildAt(0))
        bindDateLabel(binding, userClickedTransaction)
        // count is truncated to a whole number before it is shown.
        binding.firstLabel.text = userClickedTransaction.count.toInt().toString()
        binding.thirdLabel.text = NumberUtils.formatCurrencyText(userClickedTransaction.value)

        super.refreshContent(e, highlight)

        setPopupPosition(actualIndex)
    }
}
