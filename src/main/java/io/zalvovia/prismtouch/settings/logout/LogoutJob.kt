/*
 * Runs a logout request for one access token as a persistent, network-requiring job queue job.
 * onRun blocks its worker thread on a latch until the first logout result or an error arrives.
 * Only reportable errors are rethrown, which makes the queue call shouldReRunOnThrowable and retry
 * with exponential backoff. Cancellations are logged by reason in onCancel.
 */
package io.zalvovia.prismtouch.settings.logout

import com.birbit.android.jobqueue.CancelReason
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import io.zalvovia.prismtouch.base.PrismTouchApplication
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import app.util.Logger
import app.network.isReportable
import app.server.ServerRequestManager

/**
 * Priority 7, held until a network is available, persisted so it survives restarts, and tagged for
 * lookup by TAG.
 */
class LogoutJob(private val accessToken: String) : Job(
    Params(7)
    .requireNetwork()
    .persist()
    .addTags(TAG))
{

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ServerComponent {
        fun serverRequestManager(): ServerRequestManager
    }

    companion object {
        private val TAG = LogoutJob::class.java.simpleName
    }

    /**
     * Resolved through the Hilt entry point on every read instead of being stored, so the job only
     * holds the token.
     */
    val serverRequestManager: ServerRequestManager
            get() = EntryPointAccessors
                .fromApplication(PrismTouchApplication.instance(), ServerComponent::class.java)
                .serverRequestManager()

    override fun onAdded() {
        Logger.debug(TAG, "onAdded")
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        // cancel reason codes of the job queue
        when (cancelReason) {
            CancelReason.REACHED_RETRY_LIMIT -> Logger.error(TAG, "onCancel: reached retry limit", throwable!!)
            CancelReason.CANCELLED_VIA_SHOULD_RE_RUN -> Logger.error(TAG, "onCancel: cancelled via should re run", throwable!!)
            CancelReason.CANCELLED_WHILE_RUNNING -> Logger.error(TAG, "onCancel: cancelled while running", throwable!!)
            CancelReason.REACHED_DEADLINE -> Logger.error(TAG, "onCancel: reached deadline", throwable!!)
            CancelReason.SINGLE_INSTANCE_ID_QUEUED -> Logger.error(TAG, "onCancel: single instance id queued", throwable!!)
            CancelReason.SINGLE_INSTANCE_WHILE_RUNNING -> Logger.error(TAG, "onCancel: single instance while running", throwable!!)
        }
    }

    override fun onRun() {
        Logger.debug(TAG, "onRun")
        // Written on the Rx callback thread and read after await; the latch's countDown/await
        // ordering makes the write visible here.
        var runThrowable: Throwable? = null
        val latch = CountDownLatch(1)

        serverRequestManager.logout(accessToken)
            .take(1)
            .delay(500, TimeUnit.MILLISECONDS)
            .subscribe(
                {
                    Logger.debug(TAG, "onRun succeeded")
                    latch.countDown()
                },
                {
                    Logger.debug(TAG, "onRun failed")
                    // A non-reportable error leaves runThrowable null, so the job ends as if it
                    // had succeeded and is not retried.
                    if (it.isReportable()) {
                        runThrowable = it
                    }
                    latch.countDown()
                }
            )
        latch.await()
        runThrowable?.let { throw it }
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        // Always asks for a retry, with a delay that grows with runCount from a 1000 ms base; the
        // queue's retry limit ends it via REACHED_RETRY_LIMIT.
        return RetryConstraint.createExponentialBackoff(runCount, 1000L)
    }
}
