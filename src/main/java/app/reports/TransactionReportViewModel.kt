/*
 * Backs a transaction report screen. It turns picked calendar dates into display strings, and it
 * parses those strings back to request a CSV report covering whole days. It also logs success or
 * failure to analytics with the user's role and the day span. One display formatter is used in
 * both directions, so every date string passed in must match its pattern or parsing throws.
 */
package app.reports

import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.server.ServerRequestManager
import app.util.DateFormatter
import java.util.Locale
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormat

class TransactionReportViewModel(
    override val localRequestManager: LocalDataRepository,
    private val serverRequestManager: ServerRequestManager,
    override val analyticsManager: AnalyticsHub
) : DashboardBase() {

  private val locale = Locale("in")
  private val numericDateFormatter = DateTimeFormat.forPattern("dd/MM/yyyy").withLocale(locale)
  /**
   * Both formatters share this locale, so weekday and month names print and parse in the same
   * language; every method that parses a date uses this pattern.
   */
  private val dateFormatter =
      DateTimeFormat.forPattern("EEE, dd MMM yyyy").withLocale(locale)

  fun getRequestManager(): LocalDataRepository {
    return localRequestManager
  }

  /**
   * Shifts a zero-based month up by one, e.g. 0 becomes 1, to fit the numeric pattern's 1 to 12
   * range.
   */
  fun toOneBasedMonth(monthOfYear: Int): Int {
    return monthOfYear + 1
  }

  fun formatDate(
      year: Int,
      monthOfYear: Int,
      dayOfMonth: Int
  ): String {
    // Builds a numeric string and reparses it; e.g. (2020, 0, 5) gives "5/1/2020", which
    // dd/MM/yyyy still accepts, and the result is then printed in the display pattern.
    val oneBasedMonth = toOneBasedMonth(monthOfYear)
    return "$dayOfMonth/$oneBasedMonth/$year".run({
      numericDateFormatter.parseDateTime(this)
    }).run({
      dateFormatter.print(this)
    })
  }

  fun requestCsvReport(
      startDate: String,
      endDate: String
  ): io.reactivex.Observable<Boolean> {

    // Start parses to midnight and the end is moved to 23:59:59 so the whole last day is included;
    // each server emission maps to true, and errors pass through.
    return serverRequestManager.generateReport(
        "text/csv",
        dateFormatter.parseDateTime(startDate).run({
          DateFormatter.format(this)
        }),
        dateFormatter.parseDateTime(endDate)
            .withHourOfDay(23) // set the time to the end of the day
            .withMinuteOfHour(59)
            .withSecondOfMinute(59)
            .run({ DateFormatter.format(this) })
    ).map { true }
  }

  fun rangeInDays(
      startDate: String,
      endDate: String
  ): String {

    // Counts whole days, truncated: the same day gives 0, and Monday to Wednesday gives 2.
    return Duration(
        dateFormatter.parseDateTime(startDate),
        dateFormatter.parseDateTime(endDate)
            .withHourOfDay(23) // set the time to the end of the day
            .withMinuteOfHour(59)
            .withSecondOfMinute(59)
    ).toStandardDays()
        .days
        .toString()
  }

  fun getUserRoleLabel(): String {
    val role = localRequestManager.getUser().role
    // Role 0 is the store owner; any other value counts as admin.
    return if (role == 0) {
      "Store owner"
    } else {
      "Admin"
    }
  }

  fun isValidDateRange(
      startDate: String,
      endDate: String
  ): Boolean {
    val startDateAsDate = dateFormatter.parseDateTime(startDate)
    val endDateAsDate = dateFormatter.parseDateTime(endDate)

    // Inclusive check, so equal start and end dates form a valid one-day range.
    return startDateAsDate.isBefore(endDateAsDate) ||
        startDateAsDate.isEqual(endDateAsDate)
  }

  fun logEmptyRangeFailure() {
    analyticsManager.trackEvent(
        "Generate transactions report failed",
        mapOf(
            "Event category" to "Transaction",
            "Failed reason" to "Empty date range",
            "User role" to getUserRoleLabel()
        )
    )
  }

  fun logInvalidRangeFailure(
      startDate: String,
      endDate: String
  ) {
    analyticsManager.trackEvent(
        "Generate transactions report failed",
        mapOf(
            "Event category" to "Transaction",
            "Failed reason" to "Invalid date range",
            "User role" to getUserRoleLabel(),
            "Start date" to startDate,
            "End date" to endDate
        )
    )
  }

  /**
   * The reason is the throwable's simple class name; rangeInDays reparses both dates, so they must
   * match the display pattern.
   */
  fun logExportFailure(
      throwable: Throwable,
      startDate: String,
      endDate: String
  ) {
    val rangeInDays = rangeInDays(startDate, endDate)
    analyticsManager.trackEvent(
        "Generate transactions report failed",
        mapOf(
            "Event category" to "Transaction",
            "Failed reason" to throwable.javaClass.simpleName,
            "User role" to getUserRoleLabel(),
            "Start date" to startDate,
            "End date" to endDate,
            "Range in days" to rangeInDays
        )
    )
  }

  fun logExportSuccess(
      startDate: String,
      endDate: String,
      source: String
  ) {
    // Same fields as the failure events, plus the caller's source.
    val rangeInDays = rangeInDays(startDate, endDate)

    analyticsManager.trackEvent(
        "Generate transactions report succeeded",
        mapOf(
            "Event category" to "Transaction",
            "User role" to getUserRoleLabel(),
            "Start date" to startDate,
            "End date" to endDate,
            "Range in days" to rangeInDays,
            "Event source" to source
        )
    )
  }

  companion object
}
