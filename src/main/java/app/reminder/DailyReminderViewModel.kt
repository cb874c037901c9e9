/*
 * Backs the daily reminder screen. It reads and writes the reminder's enabled flag and time
 * through LocalDataRepository and checks and pads times. It cancels or schedules the
 * pending-transaction reminder work through ReminderScheduler and reports update results to
 * AnalyticsHub. scheduleReminderWorker both schedules the work and returns the hour and minute to
 * show. The three failure trackers share one event name and differ only in the reason they send.
 */
package app.reminder

import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.reminder2.ReminderScheduler
import app.util.DateFormatter
import org.joda.time.format.DateTimeFormat
import io.zalvovia.prismtouch.reminder.pendingtrx.service.PendingTrxReminderWorker
import org.joda.time.Period
import org.joda.time.PeriodType

class DailyReminderViewModel(
    override val localRequestManager: LocalDataRepository,
    override val analyticsManager: AnalyticsHub,
    val reminderManager: ReminderScheduler
) : DashboardBase() {

    /**
     * The single-digit hour pattern lets input such as 5:30 parse, and printFormatter then pads
     * the hour to two digits.
     */
    private val parseFormatter = DateTimeFormat.forPattern("H:mm")
    private val printFormatter = DateTimeFormat.forPattern("HH:mm")

    /**
     * This will convert 5:5 into 05:05
     */
    fun formatTime(hours: Int, minutes: Int): String {
        // Values out of range, such as hour 24 or minute 60, make Joda throw
        // IllegalArgumentException rather than return a string.
        val timeNow = parseFormatter.parseDateTime("$hours:$minutes")
        return printFormatter.print(timeNow)
    }

    fun getReminderTime(): String {
        return localRequestManager.getDailyReminderTime()
    }

    fun scheduleReminder() {
        // Only cancels the work registered under PendingTrxReminderWorker.workName; the scheduling
        // call lives in scheduleReminderWorker.
        reminderManager.cancelReminder(PendingTrxReminderWorker.workName)
    }

    fun isReminderEnabled(): Boolean {
        return localRequestManager.isDailyReminderEnabled()
    }

    fun setReminderEnabled(enable: Boolean) {
        localRequestManager.setDailyReminderEnabled(enable)
    }

    fun saveReminderTime(time: String) {
        localRequestManager.saveDailyReminderTime(time)
    }

    fun scheduleReminderWorker(time: String): Pair<String, String> {
        // Schedule work manager
        val calculatedCurrentTime = DateFormatter.parseDuration(time)
        // The scheduler gets whole minutes, because standardMinutes drops any leftover seconds.
        reminderManager.scheduleReminder(
            calculatedCurrentTime.standardMinutes,
            PendingTrxReminderWorker.workName,
            PendingTrxReminderWorker::class.java
        )

        // Format time
        val period = Period(calculatedCurrentTime)

        // Adjust the period before splitting it into two display values
        val formattedTime = if (period.seconds > 0) period.plusMinutes(1).normalizedStandard(PeriodType.time()) else period

        // Leftover seconds round the shown time up one minute, and normalizing carries minutes
        // into hours, so 1h59m30s becomes 2h0m30s and yields ("2", "0"). Hours above 23 stay as
        // hours. The strings are not zero-padded.
        val hour = formattedTime.hours.toString()
        val minute = formattedTime.minutes.toString()

        return Pair(hour, minute)
    }

    fun trackUpdateFailed(throwable: Throwable, enable: Boolean, time: String) {
        // The failure reason is the exception's simple class name, which is empty for an anonymous
        // class.
        analyticsManager.trackEvent(
            "Update daily reminder failed",
            mapOf(
                "Event category" to "Reminder",
                "Failed reason" to throwable::class.java.simpleName,
                "Enabled" to enable,
                "Time" to time
            )
        )
    }

    fun trackInvalidTimeFormat(enable: Boolean, time: String) {
        analyticsManager.trackEvent(
            "Update daily reminder failed",
            mapOf(
                "Event category" to "Reminder",
                "Failed reason" to "Invalid time format",
                "Enabled" to enable,
                "Time" to time
            )
        )
    }

    fun trackEmptyTime(enable: Boolean, time: String) {
        analyticsManager.trackEvent(
            "Update daily reminder failed",
            mapOf(
                "Event category" to "Reminder",
                "Failed reason" to "Empty time",
                "Enabled" to enable,
                "Time" to time
            )
        )
    }

    fun trackUpdateSucceeded(enable: Boolean, time: String) {
        analyticsManager.trackEvent(
            "Update daily reminder succeeded",
            mapOf(
                "Event category" to "Reminder",
                "Enabled" to enable,
                "Time" to time
            )
        )
    }

    fun isValidTime(time: String): Boolean {
        // Accepts hours 0-23 with one or two digits and minutes with exactly two digits, so 7:05
        // and 07:05 pass while 24:00 and 7:5 fail.
        val regex = Regex("^([0-9]|0[0-9]|1[0-9]|2[0-3]):[0-5][0-9]$")
        return regex.matches(time)
    }

    companion object {
        private val TAG = DailyReminderViewModel::class.java.simpleName
    }
}
