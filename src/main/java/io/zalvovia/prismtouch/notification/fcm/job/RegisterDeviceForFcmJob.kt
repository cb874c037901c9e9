/*
 * Registers this device's FCM token with the server as a background job that is persisted and
 * waits for network. onRun builds a Device from the locally stored device id, the Android type and
 * the token, sends it, and blocks on a latch until the request succeeds or fails. A reportable
 * failure is rethrown, so the queue calls shouldReRunOnThrowable and retries with exponential
 * backoff. onCancel only logs why the job was dropped.
 */
package io.zalvovia.prismtouch.notification.fcm.job

import com.birbit.android.jobqueue.CancelReason
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.notification.fcm.model.Device
import io.reactivex.Observable
import app.network.isReportable
import app.server.ServerRequestManager
import app.util.Logger
import java.util.concurrent.CountDownLatch

/**
 * Params sets priority 7. requireNetwork holds the job until there is connectivity, persist keeps
 * it across restarts, and TAG lets callers find or cancel it.
 */
class RegisterDeviceForFcmJob(private val fcmToken: String) : Job(Params(PRIORITY_MAX).requireNetwork().persist().addTags(TAG)) {

    /**
     * Hilt entry point so that this job, which the queue builds outside injection, can reach
     * singletons from the application component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RegisterDeviceForFcmJobEntryPoint {
        fun localRequestManager(): LocalDataRepository

        fun serverRequestManager(): ServerRequestManager
    }

    /**
     * The device id comes from local storage and may be null, and the type is always ANDROID.
     */
    private fun buildDevice(): Device {
        return Device(getDeviceId(), Device.ANDROID_TYPE, fcmToken)
    }

    private fun getDeviceId(): String? {
        return getLocalRequestManager().getDeviceId()
    }

    /**
     * The entry point is looked up on every call instead of being stored, so the persisted job
     * holds no injected references.
     */
    private fun getLocalRequestManager(): LocalDataRepository {
        return EntryPoints.get(PrismTouchApplication.instance, RegisterDeviceForFcmJobEntryPoint::class.java).localRequestManager()
    }

    private fun getServerRequestManager(): ServerRequestManager {
        return EntryPoints.get(PrismTouchApplication.instance, RegisterDeviceForFcmJobEntryPoint::class.java).serverRequestManager()
    }

    override fun onAdded() {
        Logger.d(TAG, "onAdded")
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        // Falls back to a throwable that carries the code, so each log call below has a stack
        // trace; for example, a missing throwable gives "cancel reason N".
        val throwable = throwable ?: Throwable("cancel reason $cancelReason")
        // cancelReason holds job queue cancel reason codes
        when (cancelReason) {
            // Each branch only logs, and a code not listed here logs nothing.
            CancelReason.CANCELLED_VIA_SHOULD_RE_RUN -> {
                Logger.e(TAG, "onCancel: cancelled via should re run", throwable!!)
            }
            CancelReason.CANCELLED_WHILE_RUNNING -> {
                Logger.e(TAG, "onCancel: cancelled while running", throwable!!)
            }
            CancelReason.REACHED_DEADLINE -> {
                Logger.e(TAG, "onCancel: reached deadline", throwable!!)
            }
            CancelReason.REACHED_RETRY_LIMIT -> {
                Logger.e(TAG, "onCancel: reached retry limit", throwable!!)
            }
            CancelReason.SINGLE_INSTANCE_ID_QUEUED -> {
                Logger.e(TAG, "onCancel: single instance id queued", throwable!!)
            }
            CancelReason.SINGLE_INSTANCE_WHILE_RUNNING -> {
                Logger.e(TAG, "onCancel: single instance while running", throwable!!)
            }
        }
    }

    override fun onRun() {
        Logger.d(TAG, "onRun")
        // Set from the subscriber's error callback and read after the latch, which carries the
        // failure back to the job thread.
        var throwable: Throwable? = null
        // A single count, so whichever callback fires first releases the await below.
        val latch = CountDownLatch(1)
        // A response with null data is turned into an error, so an empty success counts as a
        // failure, and take(1) stops after the first device.
        getServerRequestManager().registerDeviceForFcm(buildDevice())
                .flatMap { responseDataModelWrapper ->
                    return@flatMap if (responseDataModelWrapper.data == null) Observable.error<Device>(Throwable()) else Observable.just(responseDataModelWrapper.data)
                }
                .take(1)
                .subscribe(
                        {
                            latch.countDown()
                        },
                        {
                            Logger.d(TAG, "onRun failed")
                            // Only reportable errors are kept. Any other error leaves throwable
                            // null, so onRun returns normally and the job ends without a retry.
                            if (it.isReportable()) {
                                throwable = it
                            }
                            latch.countDown()
                        })

        // Blocks the job thread until a callback counts down, so the asynchronous request finishes
        // inside onRun.
        latch.await()

        if (throwable != null) {
            // Throwing hands the failure to the queue, which then asks shouldReRunOnThrowable.
            throw throwable!!
        }
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        // Every throwable leads to a retry. The delay starts from 1000 ms and grows exponentially
        // with runCount, and maxRunCount is not consulted.
        return RetryConstraint.createExponentialBackoff(runCount, INITIAL_BACK_OFF_MILLIS)
    }

    companion object {
        private const val DEFAULT_SIZE = 1
        private const val FIRST = 0
        val TAG: String = RegisterDeviceForFcmJob::class.java.simpleName
        private const val INITIAL_BACK_OFF_MILLIS = 1000L
        /**
         * Passed to Params as the job priority.
         */
        private const val PRIORITY_MAX = 7
    }
}
