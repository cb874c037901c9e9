/*
 * Schedules and cancels a daily repeating reminder job through WorkManager, using reminderId as
 * the key. scheduleReminder builds the request with createReminderRequest and enqueues it as
 * unique periodic work under that id. cancelReminder stops the job by the same id, so both calls
 * must use identical ids.
 */
package app.reminder2

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class ReminderScheduler(
    private val workManager: WorkManager
) {

    companion object

    fun createReminderRequest(
        initialDelay: Long,
        reminderId: String,
        workerClass: Class<out ListenableWorker>
    ): PeriodicWorkRequest {

        val requiredNetwork = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The job repeats every day, and its first run waits initialDelay minutes. Each run needs
        // a connected network, and retries back off exponentially from 2 seconds.
        return PeriodicWorkRequest.Builder(workerClass, 1, TimeUnit.DAYS)
            .setInitialDelay(initialDelay, TimeUnit.MINUTES)
            .setConstraints(requiredNetwork)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 2, TimeUnit.SECONDS)
            .addTag(reminderId)
            .build()
    }

    fun scheduleReminder(
        initialDelay: Long
        , reminderId: String
        , reminderWorkerClass: Class<out ListenableWorker>
    ) {
        val request = createReminderRequest(
            initialDelay = initialDelay,
            reminderId = reminderId,
            workerClass = reminderWorkerClass
        )
        // REPLACE drops any job already queued under this reminderId, so calling again with the
        // same id reschedules it rather than adding a second job.
        workManager.enqueueUniquePeriodicWork(
            reminderId,
            ExistingPeriodicWorkPolicy.REPLACE,
            request
        )
    }

    fun cancelReminder(reminderId: String) {
        workManager.cancelUniqueWork(reminderId)
    }

}
