/*
 * A persistent job-queue job that needs network, fetches the Midtrans onboarding status in the
 * background and blocks until the first result or error. As in the activation job, a latch holds
 * onRun until a callback fires, and a stored error is rethrown so the queue retries with
 * exponential backoff. shouldRetry decides which errors are stored: only reportable ones that are
 * neither a KYC rejection nor an unprocessable entity. Those two kinds end the job as if it had
 * succeeded.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.job

import com.birbit.android.jobqueue.CancelReason
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import app.di.EntryPointAccessor
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.settings.payment.midtrans.model.KycRejectedError
import io.zalvovia.prismtouch.settings.payment.midtrans.presenter.MidtransPaymentPresenter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import app.network.isReportable
import app.util.Logger

class CheckMidtransStatusJob : Job(Params(7).requireNetwork().persist().addTags(TAG)) {
    /**
     * Looked up from the application's entry point each time it is read, not held in a field.
     */
    private val presenter: MidtransPaymentPresenter
        get() = EntryPointAccessor
                .fromContext(PrismTouchApplication.instance, PresenterProvider::class.java)
                .getPresenter()

    override fun onAdded() {
        Logger.logDebug(TAG, "onAdded")
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        // Falls back to a throwable that names the cancel reason, so each logged branch has one.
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
        // The first status value is passed on 500 ms after it arrives; errors go straight to the
        // error callback.
        presenter
                .getMidtransOnboardingStatusObservable()
                .take(1)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    Logger.logDebug(TAG, "onRun succeeded")
                    latch.countDown()
                }, {
                    Logger.logDebug(TAG, "onRun failed")
                    if (shouldRetry(it)) {
                        error[0] = it
                    }
                    latch.countDown()
                })
        latch.await()
        if (error[0] != null) {
            throw (error[0])!!
        }
    }

    fun shouldRetry(error: Throwable): Boolean {
        // Example: a reportable KycRejectedError gives false, so onRun returns normally and the
        // job is not retried.
        return error.isReportable() && error !is KycRejectedError && error !is UnprocessableEntityError
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        return RetryConstraint.createExponentialBackoff(runCount, 1000)
    }

    companion object {
        val TAG = CheckMidtransStatusJob::class.java.simpleName
    }

    interface PresenterProvider {
        fun getPresenter(): MidtransPaymentPresenter
    }
}
