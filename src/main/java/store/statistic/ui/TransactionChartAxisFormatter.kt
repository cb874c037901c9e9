/*
 * Turns a chart x-axis value into a date label for the matching TransactionChart entry. The date
 * format is chosen from the length of the selected range. Entries are read in reverse order, and
 * values that match no entry produce an empty label.
 */
package store.statistic.ui

import app.util.DateFormatter
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import io.zalvovia.prismtouch.valvonex.model.DateRange
import io.zalvovia.prismtouch.valvonex.model.TransactionChart
import io.zalvovia.prismtouch.valvonex.model.TransactionStatistic
import org.joda.time.Days
import org.joda.time.Months

class TransactionChartAxisFormatter(val chartData : Pair<DateRange,TransactionStatistic?>) : IAxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {


        val statistic = chartData.second
        val charts = statistic?.transactionCharts ?: mutableListOf<TransactionChart>()

        val indexStr = value.toInt()

        // Reverses the index. With 5 charts, value 0 reads charts[4] and value 4 reads charts[0],
        // while value 5 gives -1 and returns an empty string. A negative value pushes the index
        // past the end, which hasItem catches.
        val index = charts.size - indexStr - 1

        val hasItem = (charts.size - 1) >= index

        val range = chartData.first

        val startDate  = range?.interval?.start
        val endDate = range?.interval?.end


        // Both counts are inclusive, so a range that starts and ends on the same day gives
        // totalDays 1 and totalMonths 1.
        val totalDays = Days.daysBetween(startDate,endDate).days + 1
        val totalMonths = Months.monthsBetween(startDate,endDate).months + 1


        return if(index < 0 || !hasItem) ""
        else{



            val chart = charts[index]


            val dateMillis = chart.timestamp

            // Labels follow the span. One day shows the time, 2 to 29 days a short date, and 30 to
            // 90 days the month and year. Longer spans of up to 12 inclusive months show the month
            // alone, and anything longer shows month and year.
            if(totalDays <= 1){
                DateFormatter.formatTime(dateMillis).uppercase()
            }else if(totalDays < 30){
                DateFormatter.formatShortDate(dateMillis).uppercase()
            }else if(totalDays in 30..90){
                DateFormatter.formatMonthYear(dateMillis)
            }else if(totalMonths <= 12){
                DateFormatter.formatMonth(dateMillis).uppercase()
            }else DateFormatter.formatMonthYear(dateMillis)

        }
    }
}
