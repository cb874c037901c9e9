package store.statistic.ui

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Labels each bar of the statistics charts with its value as a whole number (counts and sold
 * quantities), so 3.0 shows as 3.
 */
class BarValueFormatter : IValueFormatter {

    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        return value.toInt().toString()
    }
}
