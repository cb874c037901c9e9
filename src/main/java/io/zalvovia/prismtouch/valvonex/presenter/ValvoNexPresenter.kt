/*
 * Builds RxJava streams that fetch store statistics (admin, customer, product, shipping,
 * transaction) from the server, either for a chosen date interval or for the whole storefront.
 * Each stream passes an emptiness test on the response to filterEmpty and then unwraps the
 * response's data payload. Separately, it records analytics events for opening a statistics screen
 * and picking a range, turning screen titles and spinner positions into the names those events
 * carry. The picked range index and statistic type are kept through the local repository and read
 * back by matching getters. Date helpers turn picker values into display strings in the Indonesian
 * locale.
 */
package io.zalvovia.prismtouch.valvonex.presenter

import android.content.Context
import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.datetime.DateRangeHelper
import app.rx.filterEmpty
import app.server.ServerRequestManager
import app.util.DateFormatter
import app.util.isEmptyList
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.valvonex.model.AdminStatistic
import io.zalvovia.prismtouch.valvonex.model.CustomerStatistic
import io.zalvovia.prismtouch.valvonex.model.DateRange
import io.zalvovia.prismtouch.valvonex.model.ProductStatistic
import io.zalvovia.prismtouch.valvonex.model.ShippingStatistic
import io.zalvovia.prismtouch.valvonex.model.TransactionStatistic
import java.util.Locale
import org.joda.time.format.DateTimeFormat
import org.joda.time.Days
import org.joda.time.Interval
import io.reactivex.Observable

/**
 * localRequestManager and analyticsManager override members of DashboardBase, so the base class
 * and this presenter use the same instances.
 */
class ValvoNexPresenter(private val context: Context,
                              override val localRequestManager: LocalDataRepository,
                              private val serverRequestManager: ServerRequestManager,
                              override val analyticsManager: AnalyticsHub) : DashboardBase() {

    /**
     * "in" is the Java code for Indonesian, so both formatters below print Indonesian day and
     * month names.
     */
    private val locale = Locale("in")
    private val dateParser = DateTimeFormat.forPattern("dd/MM/yyyy").withLocale(locale)
    /**
     * Prints a weekday abbreviation, two-digit day, short month name and four-digit year.
     */
    private val dateFormatter = DateTimeFormat.forPattern("EEE, dd MMM yyyy").withLocale(locale)

    fun logOpenStatisticsScreen(statisticType: String, eventSource: String) {
        analyticsManager.trackEvent("Open statistics screen succeeded",
                mapOf(
                        "Event category" to "Store statistics",
                        "Statistic type" to statisticType,
                        "Event source" to eventSource
                )
        )
    }

    /**
     * Maps the lowercase type keys to capitalised event names; any other string, including an
     * empty one, becomes "Admin".
     */
    fun toStatisticTypeName(type: String): String {
        return when (type) {
            "transaction" -> {
                "Transaction"
            }
            "product" -> {
                "Product"
            }
            "customer" -> {
                "Customer"
            }
            "shipping" -> {
                "Shipping"
            }
            else -> {
                "Admin"
            }
        }
    }

    /**
     * Interval equality compares start, end and chronology, so the extra field is added only when
     * the caller passes an interval other than the shared default.
     */
    fun logRangeSelectionSucceeded(statisticType: String, rangeName: String, interval: Interval = defaultInterval) {
        if (interval == defaultInterval) {
            analyticsManager.trackEvent("Select statistics range succeeded",
                    mapOf(
                            "Event category" to "Store statistics",
                            "Statistic type" to statisticType,
                            "Range" to rangeName
                    )
            )
        } else {
            // Days.daysBetween counts whole days only, so an interval from 1 March 00:00 to 8
            // March 00:00 logs 7, while one that is a few hours short of 7 days logs 6.
            analyticsManager.trackEvent("Select statistics range succeeded",
                    mapOf(
                            "Event category" to "Store statistics",
                            "Statistic type" to statisticType,
                            "Range" to rangeName,
                            "Range in days" to Days.daysBetween(interval.start, interval.end).days
                    )
            )
        }
    }

    /**
     * The type arrives as a lowercase key and is converted here, and the range is always reported
     * as "Custom".
     */
    fun logRangeSelectionFailed(reason: String, type: String) {
        analyticsManager.trackEvent("Select statistics range failed",
                mapOf(
                        "Event category" to "Store statistics",
                        "Failed reason" to reason,
                        "Statistic type" to toStatisticTypeName(type),
                        "Range" to "Custom"
                )
        )
    }

    /**
     * The range index is stored in the date-picker width slot, and getSavedRangeIndex reads it
     * back from the same slot.
     */
    fun saveRangeIndex(rangeIndex: Int) {
        localRequestManager.saveDatePickerWidth(rangeIndex)
    }

    /**
     * The statistic type is stored in the date-picker height slot, and getSavedStatisticType reads
     * it back from the same slot.
     */
    fun saveStatisticType(statisticType: Int) {
        localRequestManager.saveDatePickerHeight(statisticType)
    }

    /**
     * Matching uses localized strings in the same order as getRangeLabels, so the returned index
     * is the label's position in that list, and applyPresetRange relies on the same numbering.
     */
    fun getRangeIndex(spinnerRange: String): Int {
        return when (spinnerRange) {
            context.getString(R.string.title_today) -> 0
            context.getString(R.string.title_last_7_days_date_picker) -> 1
            context.getString(R.string.title_last_30_days_date_picker) -> 2
            context.getString(R.string.title_last_90_days_date_picker) -> 3
            context.getString(R.string.title_last_12_months_date_picker) -> 4
            context.getString(R.string.title_custom) -> 5
            else -> 1 //last 7 days
        }
    }

    /**
     * Adds one to a zero-based month, so 0 becomes 1 and 11 becomes 12.
     */
    fun getDisplayMonth(monthOfYear: Int): Int {
        return monthOfYear + 1
    }

    fun formatDate(year: Int, monthOfYear: Int, dayOfMonth: Int): String {
        // For year 2024, monthOfYear 2 and day 5, this builds the unpadded text "5/3/2024", which
        // the dd/MM/yyyy parser reads back.
        val dateString = "$dayOfMonth/${getDisplayMonth(monthOfYear)}/$year"
        // An impossible date such as day 31 with monthOfYear 1 makes parseDateTime throw instead
        // of rolling over into the next month.
        val oldDateTime = dateParser.parseDateTime(dateString)
        return dateFormatter.print(oldDateTime)
    }

    /**
     * Each extract helper returns the nullable data field as it is; the date-range variant and the
     * whole-storefront variant of each type do the same thing.
     */
    private fun extractAllAdminStatistic(response: ServerResponseWrapper<AdminStatistic>): AdminStatistic? {
        return response.data
    }

    private fun extractAdminStatistic(response: ServerResponseWrapper<AdminStatistic>): AdminStatistic? {
        return response.data
    }

    private fun extractCustomerStatistic(response: ServerResponseWrapper<CustomerStatistic>): CustomerStatistic? {
        return response.data
    }

    private fun extractProductStatistic(response: ServerResponseWrapper<ProductStatistic>): ProductStatistic? {
        return response.data
    }

    private fun extractAllProductStatistic(response: ServerResponseWrapper<ProductStatistic>): ProductStatistic? {
        return response.data
    }

    private fun extractShippingStatistic(response: ServerResponseWrapper<ShippingStatistic>): ShippingStatistic? {
        return response.data
    }

    private fun extractAllShippingStatistic(response: ServerResponseWrapper<ShippingStatistic>): ShippingStatistic? {
        return response.data
    }

    private fun extractTransactionStatistic(response: ServerResponseWrapper<TransactionStatistic>): TransactionStatistic? {
        return response.data
    }

    /**
     * The start, end and granularity all come from the same interval through DateRangeHelper, so
     * the server gets one consistent range.
     */
    fun getAdminStatisticObservable(dateRange: DateRange): Observable<AdminStatistic> {
        return serverRequestManager.getAdminStatistic(DateRangeHelper.formatStartDate(dateRange.interval),
                DateRangeHelper.formatEndDate(dateRange.interval),
                DateRangeHelper.getGranularity(dateRange.interval))
                .filterEmpty({ it?.data?.adminList.isEmptyList() })
                .map { extractAdminStatistic(it) }
    }

    fun getAllAdminStatisticObservable(): Observable<AdminStatistic> {
        // A storefront with a null id is queried with an empty string instead.
        return serverRequestManager.getAllAdminListStatistic(localRequestManager.getStorefront().id
                ?: "")
                .filterEmpty({ it?.data?.adminList.isEmptyList() })
                .map { extractAllAdminStatistic(it) }
    }

    fun getCustomerStatisticObservable(dateRange: DateRange): Observable<CustomerStatistic> {
        return serverRequestManager.getCustomerStatistic(DateRangeHelper.formatStartDate(dateRange.interval),
                DateRangeHelper.formatEndDate(dateRange.interval),
                DateRangeHelper.getGranularity(dateRange.interval))
                .filterEmpty({ it?.data?.isEmpty() == true })
                .map { extractCustomerStatistic(it) }
    }

    fun getProductStatisticObservable(dateRange: DateRange): Observable<ProductStatistic> {
        return serverRequestManager.getProductStatistic(DateRangeHelper.formatStartDate(dateRange.interval),
                DateRangeHelper.formatEndDate(dateRange.interval),
                DateRangeHelper.getGranularity(dateRange.interval))
                .filterEmpty({ it?.data?.isEmpty() == true })
                .map { extractProductStatistic(it) }
    }

    /**
     * Queries by storefront id rather than by date range, and tests the whole data object as the
     * date-range product stream does.
     */
    fun getAllProductStatisticObservable(): Observable<ProductStatistic> {
        return serverRequestManager.getAllProductListStatistic(localRequestManager.getStorefront().id
                ?: "")
                .filterEmpty({ it?.data?.isEmpty() == true })
                .map { extractAllProductStatistic(it) }
    }

    fun getShippingStatisticObservable(dateRange: DateRange): Observable<ShippingStatistic> {
        return serverRequestManager.getShippingStatistic(DateRangeHelper.formatStartDate(dateRange.interval),
                DateRangeHelper.formatEndDate(dateRange.interval),
                DateRangeHelper.getGranularity(dateRange.interval))
                .filterEmpty({ it?.data?.isEmpty() == true })
                .map { extractShippingStatistic(it) }
    }

    fun getAllShippingStatisticObservable(): Observable<ShippingStatistic> {
        return serverRequestManager.getAllShippingListStatistic(localRequestManager.getStorefront().id
                ?: "")
                .filterEmpty({ it?.data?.shippingList.isEmptyList() })
                .map { extractAllShippingStatistic(it) }
    }

    fun getTransactionStatisticObservable(dateRange: DateRange): Observable<TransactionStatistic> {
        return serverRequestManager.getTransactionStatistic(DateRangeHelper.formatStartDate(dateRange.interval),
                DateRangeHelper.formatEndDate(dateRange.interval),
                DateRangeHelper.getGranularity(dateRange.interval))
                .filterEmpty({ it?.data?.isEmpty() == true })
                .map { extractTransactionStatistic(it) }
    }

    /**
     * The context is nullable. With a null context every comparison is against null, so a non-null
     * title never matches and the result is "Admin".
     */
    fun resolveStatisticTypeFromTitle(context: Context?, title: String): String {
        return if (title == context?.getString(R.string.title_transaction_statistic)) {
            "Transaction"
        } else if (title == context?.getString(R.string.title_product_statistic)) {
            "Product"
        } else if (title == context?.getString(R.string.title_customer_statistic)) {
            "Customer"
        } else if (title == context?.getString(R.string.title_shipping_statistic)) {
            "Shipping"
        } else {
            "Admin"
        }
    }

    /**
     * The order of these labels defines the range indexes 0 to 5 that getRangeIndex and
     * applyPresetRange use.
     */
    fun getRangeLabels(): MutableList<String> {
        val rangeLabels = mutableListOf<String>()
        rangeLabels.add(context.getString(R.string.title_today))
        rangeLabels.add(context.getString(R.string.title_last_7_days_date_picker))
        rangeLabels.add(context.getString(R.string.title_last_30_days_date_picker))
        rangeLabels.add(context.getString(R.string.title_last_90_days_date_picker))
        rangeLabels.add(context.getString(R.string.title_last_12_months_date_picker))
        rangeLabels.add(context.getString(R.string.title_custom))
        return rangeLabels
    }

    fun formatDayCount(context: Context?, interval: Interval): String {
        // Counts whole days only. For example, an interval of 7 days and 23 hours gives 7, which
        // is passed as a string into the title_days_count format.
        val days = Days.daysBetween(interval.start, interval.end)
        // With a null context the result is an empty string, not a formatted label.
        return context?.getString(R.string.title_days_count, days.days.toString()).orEmpty()
    }

    fun getSavedStatisticType(): Int {
        return localRequestManager.getDatePickerHeight()
    }

    /**
     * Turning the interval into text is left entirely to DateFormatter.
     */
    fun formatInterval(interval: Interval): String {
        return DateFormatter.formatRangeText(interval)
    }

    fun getSavedRangeIndex(): Int {
        return localRequestManager.getDatePickerWidth()
    }

    /**
     * Only index 5 passes the real interval, so the day count is logged for custom ranges only.
     * Presets fall back to the default interval, and an index outside 0 to 5 logs nothing.
     */
    fun applyPresetRange(context: Context?, title: String, rangeIndex: Int, interval: Interval) {
        // referred getRangeIndex
        val statisticType = resolveStatisticTypeFromTitle(context, title)
        when (rangeIndex) {
            0 -> logRangeSelectionSucceeded(statisticType, "Today")
            1 -> logRangeSelectionSucceeded(statisticType, "Last 7 days")
            2 -> logRangeSelectionSucceeded(statisticType, "Last 30 days")
            3 -> logRangeSelectionSucceeded(statisticType, "Last 90 days")
            4 -> logRangeSelectionSucceeded(statisticType, "Last 12 months")
            5 -> logRangeSelectionSucceeded(statisticType, "Custom", interval)
        }
    }

    /**
     * When the caller gives no source, the event is logged with an empty "Event source".
     */
    fun onOpenStatisticsScreen(context: Context, title: String, source: String = "") {
        // referred resolveStatisticTypeFromTitle
        val statisticType = resolveStatisticTypeFromTitle(context, title)
        logOpenStatisticsScreen(statisticType, source)
    }

    companion object {
        // Marks that no custom range was given, so no day count is logged
        val defaultInterval = Interval(0, 1)
    }
}
