/*
 * A persistent job-queue job that needs network, asks the presenter to activate Midtrans payment
 * and blocks its worker thread until the result arrives. onRun waits on a latch that the success
 * or error callback releases, then rethrows a stored error so the queue consults
 * shouldReRunOnThrowable and retries with exponential backoff. Only errors for which isReportable
 * is true are stored; others are dropped and the run ends as a success.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.job

import com.birbit.android.jobqueue.CancelReason
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import app.di.EntryPointAccessor
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.settings.payment.midtrans.presenter.MidtransPaymentPresenter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import app.network.isReportable
import app.util.Logger

class ActivateMidtransPaymentJob : Job(Params(7).requireNetwork().persist().addTags(TAG)) {
    /**
     * Resolved through the entry point on every access, so the job keeps no presenter reference of
     * its own.
     */
    private val presenter: MidtransPaymentPresenter
        get() = EntryPointAccessor.fromContext(PrismTouchApplication.instance, PresenterProvider::class.java)
                .getPresenter()

    override fun onAdded() {
        Logger.logDebug(TAG, "onAdded")
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        // Supplies a throwable naming the cancel reason when the queue passes none.
        val throwable = throwable ?: Throwable("cancel reason $cancelReason")
        when (cancelReason) {
            CancelReason.SINGLE_INSTANCE_ID_QUEUED -> Logger.logError(TAG, "onCancel: single instance id queued", throwable!!)
            CancelReason.REACHED_RETRY_LIMIT -> Logger.logError(TAG, "onCancel: reached retry limit", throwable!!)
            CancelReason.CANCELLED_WHILE_RUNNING -> Logger.logError(TAG, "onCancel: cancelled while running", throwable!!)
            CancelReason.SINGLE_INSTANCE_WHILE_RUNNING -> Logger.logError(TAG, "onCancel: single instance while running", throwable!!)
            CancelReason.CANCELLED_VIA_SHOULD_RE_RUN -> Logger.logError(TAG, "onCancel: cancelled via should re run", throwable!!)
            CancelReason.REACHED_DEADLINE -> Logger.logError(TAG, "onCancel: reached deadline", throwable!!)
        }
    }

    override fun onRun() {
        Logger.logDebug(TAG, "onRun")
        val error = arrayOfNulls<Throwable>(1)
        val latch = CountDownLatch(1)
        // take(1) stops after the first result, which reaches the success callback 500 ms late;
        // errors are passed on without that delay.
        presenter
                .activateMidtransPaymentObservable()
                .take(1)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    Logger.logDebug(TAG, "onRun succeeded")
                    latch.countDown()
                }, {
                    Logger.logDebug(TAG, "onRun failed")
                    if (it.isReportable()) {
                        error[0] = it
                    }
                    latch.countDown()
                })
        // Blocks the job thread; the queue sees the outcome only after one of the callbacks counts
        // down.
        latch.await()
        if (error[0] != null) {
            throw (error[0])!!
        }
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        // Every thrown error is retried, with a backoff that starts from 1000 ms and grows with
        // runCount.
        return RetryConstraint.createExponentialBackoff(runCount, 1000)
    }

    companion object {
        val TAG = ActivateMidtransPaymentJob::class.java.simpleName
    }

    interface PresenterProvider {
        fun getPresenter(): MidtransPaymentPresenter
    }
}
