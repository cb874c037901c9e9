/*
 * Runs a persisted background job at priority 7 that needs network access, asks the server request
 * manager to sync shipping status, and blocks until the result arrives. onRun subscribes to the
 * returned stream, keeps only its first item, delays it by 500 ms, and releases a one-count latch
 * on either success or error. The job thread waits on that latch, so the run's outcome is decided
 * before onRun returns. A reportable error is rethrown after the wait, which sends control to
 * shouldReRunOnThrowable for an exponential backoff retry. Errors that are not reportable are
 * dropped, so the run ends as finished. onCancel only logs the reason.
 */
package io.zalvovia.prismtouch.shipping.booking.job

import com.birbit.android.jobqueue.CancelReason
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import app.di.EntryPointAccessor
import io.zalvovia.prismtouch.base.PrismTouchApplication
import app.network.isReportable
import app.server.ServerRequestManager
import app.util.Logger
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class SyncShippingStatusJob : Job(
    Params(PRIORITY_MAX)
        .requireNetwork()
        .persist()
        .addTags(TAG)
) {

    companion object {

        private const val PRIORITY_MAX = 7
        private const val INITIAL_BACK_OFF_MILLIS: Long = 1000
        private const val DELAY_TIME = 500L

        private const val FIRST = 0
        /**
         * Used both as the latch count and as the take limit, so a single success or error
         * callback is enough to release the waiting thread.
         */
        private const val DEFAULT_SIZE = 1

        val TAG: String = SyncShippingStatusJob::class.java.simpleName
    }

    /**
     * Lets the job look up ServerRequestManager through the application's entry point;
     * getServerRequestManager does this lookup again on every call instead of caching the result
     * in a field.
     */
    interface SyncShippingStatusJobEntryPoint {
        fun serverRequestManager(): ServerRequestManager
    }

    private fun getServerRequestManager() = EntryPointAccessor
        .fromContext(PrismTouchApplication.getInstance(), SyncShippingStatusJobEntryPoint::class.java)
        .serverRequestManager()

    override fun onAdded() {
        Logger.d(TAG, "onAdded")
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        when (cancelReason) {
            CancelReason.CANCELLED_WHILE_RUNNING -> Logger.e(TAG, "onCancel: cancelled while running", throwable ?: Throwable())
            CancelReason.SINGLE_INSTANCE_ID_QUEUED -> Logger.e(TAG, "onCancel: single instance id queued", throwable ?: Throwable())
            CancelReason.SINGLE_INSTANCE_WHILE_RUNNING -> Logger.e(TAG, "onCancel: single instance while running", throwable ?: Throwable())
            CancelReason.REACHED_DEADLINE -> Logger.e(TAG, "onCancel: reached deadline", throwable ?: Throwable())
            // For these two reasons the throwable is asserted non-null, while the other reasons
            // fall back to a fresh Throwable for logging.
            CancelReason.REACHED_RETRY_LIMIT -> Logger.e(TAG, "onCancel: reached retry limit", throwable!!)
            CancelReason.CANCELLED_VIA_SHOULD_RE_RUN -> Logger.e(TAG, "onCancel: cancelled via should re run", throwable!!)
        }
    }

    override fun onRun() {
        Logger.d(TAG, "onRun")
        // Set inside the error callback and read only after the latch wait, so the subscriber's
        // result is carried back to the job thread.
        var throwable: Throwable? = null
        val countDownLatch = CountDownLatch(DEFAULT_SIZE)
        getServerRequestManager().syncShippingStatus()
            .take(DEFAULT_SIZE.toLong())
            .delay(DELAY_TIME, TimeUnit.MILLISECONDS)
            .subscribe(
                {
                    Logger.d(TAG, "onRun succeeded")
                    countDownLatch.countDown()
                },
                {
                    Logger.d(TAG, "onRun failed")
                    // Only reportable errors are recorded for rethrow; any other error counts down
                    // the latch and leaves the run looking successful.
                    if (it.isReportable) {
                        throwable = it
                    }
                    countDownLatch.countDown()
                }
            )
        // Blocks the job thread until one of the two callbacks counts down.
        countDownLatch.await()
        throwable?.let { throw it }
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        // Retries on every throwable, whatever maxRunCount is, and the backoff delay grows with
        // runCount starting from the 1000 ms base.
        return RetryConstraint.createExponentialBackoff(runCount, INITIAL_BACK_OFF_MILLIS)
    }
}
