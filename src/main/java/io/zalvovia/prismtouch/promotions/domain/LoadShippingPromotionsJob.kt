/*
 * Refreshes shipping promotions as a background job on a persistent queue that requires network,
 * blocking the worker thread until the promotion stream answers. onRun subscribes to the first
 * item of loadPromotions and waits on a latch that either the success or the error callback
 * releases. Only errors flagged reportable are rethrown, which makes the queue call
 * shouldReRunOnThrowable and schedule a backoff retry. Other failures end the job as if it had
 * succeeded.
 */
package io.zalvovia.prismtouch.promotions.domain

import app.di.EntryPointAccessor
import app.network.isReportable
import app.util.Logger
import com.birbit.android.jobqueue.CancelReason
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import io.zalvovia.prismtouch.base.PrismTouchApplication
import shipping.promotions.ShippingPromotionManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class LoadShippingPromotionsJob() : Job(
        Params(7)
                .requireNetwork()
                .persist()
                .addTags(TAG)) {

    companion object {
        val TAG = LoadShippingPromotionsJob::class.java.simpleName
    }

    /**
     * Resolved through the entry point on every access rather than stored in a field, so each run
     * asks the application graph afresh.
     */
    val promotionManager: ShippingPromotionManager
        get() {
            return EntryPointAccessor.fromContext(PrismTouchApplication.appContext,PromotionsSource::class.java).getPromotions()
        }

    override fun onAdded() {
        Logger.debug(TAG, "onAdded")
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        // Substitutes a throwable carrying the numeric reason so every warning below has one;
        // cancel reasons not matched here log nothing.
        val throwable = throwable ?: Throwable("cancel reason $cancelReason")
        when (cancelReason) {
            CancelReason.SINGLE_INSTANCE_ID_QUEUED ->
                Logger.warn(TAG, "onCancel: single instance id queued", throwable!!)

            CancelReason.REACHED_RETRY_LIMIT ->
                Logger.warn(TAG, "onCancel: reached retry limit", throwable!!)

            CancelReason.CANCELLED_WHILE_RUNNING ->
                Logger.warn(TAG, "onCancel: cancelled while running", throwable!!)

            CancelReason.CANCELLED_VIA_SHOULD_RE_RUN ->
                Logger.warn(TAG, "onCancel: cancelled via should re run", throwable!!)

            CancelReason.SINGLE_INSTANCE_WHILE_RUNNING ->
                Logger.warn(TAG, "onCancel: single instance while running", throwable!!)

            CancelReason.REACHED_DEADLINE ->
                Logger.warn(TAG, "onCancel: reached deadline", throwable!!)
        }
    }

    override fun onRun() {
        Logger.debug(TAG, "onRun")
        var throwable: Throwable? = null
        val latch = CountDownLatch(1)

        promotionManager.loadPromotions()
                .take(1)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribe(
                        {
                            Logger.debug(TAG, "onRun succeeded")
                            latch.countDown()
                        },
                        {
                            Logger.debug(TAG, "onRun failed")
                            if (it.isReportable) {
                                // Written on the callback's thread and read after await; the latch
                                // countdown makes this write visible to the waiting thread.
                                throwable = it
                            }
                            latch.countDown()
                        }
                )

        latch.await()
        // Throwing here hands the reportable error to the queue's retry handling.
        throwable?.also { throw it }
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        // Ignores the error and maxRunCount; the delay doubles per run from 1000 ms, so run 1
        // waits 1 s and run 3 waits 4 s, until the queue's retry limit cancels the job.
        val retryConstraint = RetryConstraint.createExponentialBackoff(runCount, 1000L)

        return retryConstraint
    }

    interface PromotionsSource {
        fun getPromotions(): ShippingPromotionManager
    }
}
