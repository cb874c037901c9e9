/*
 * Runs a persisted, network-requiring queue job that reloads user settings via
 * UserDataLoader.loadUser and posts UserSettingsLoadedEvent on RxBus when they arrive. onRun waits
 * on a latch for the first item or an error. A reportable error is rethrown, and
 * shouldReRunOnThrowable then asks the queue to retry with exponential back-off. onCancel logs the
 * cancel reason.
 */
package io.zalvovia.prismtouch.dashboard.job

import app.di.EntryPointAccessor
import app.network.isReportable
import app.util.Logger
import app.util.RxBus
import com.birbit.android.jobqueue.CancelReason
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.dashboard.model.UserSettingsLoadedEvent
import io.zalvovia.prismtouch.settings.user.data.UserDataLoader
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Refreshes user configurations
 */
class LoadUserSettingsJob : Job(Params(PRIORITY_MAX).requireNetwork().persist().addTags(TAG)) {
  companion object {
    /**
     * TAG names the log source and is added as the job's queue tag.
     */
    val TAG = LoadUserSettingsJob::class.java.simpleName

    private const val INITIAL_BACK_OFF_MILLIS = 1000L
    private const val PRIORITY_MAX = 7
    private const val DELAY_TIME = 500L

    /**
     * Slot index and array size for passing a failure from the callback back to onRun.
     */
    private const val FIRST = 0
    private const val DEFAULT_SIZE = 1
  }

  /**
   * Entry point for accessing UserDataLoader in Jobs
   */
  interface LoadUserSettingsJobEntryPoint {
    fun userDataLoader(): UserDataLoader
  }

  /**
   * Get UserDataLoader instance through the entry point
   */
  private fun getUserDataLoader(): UserDataLoader {
    // A fresh UserDataLoader is fetched from the application context on each call; none is cached
    // in the job.
    val context = PrismTouchApplication.appContext
    val entryPoint = EntryPointAccessor.fromContext(context, LoadUserSettingsJobEntryPoint::class.java)
    return entryPoint.userDataLoader()
  }

  override fun onAdded() {
    Logger.debug(TAG, "onAdded")
  }

  override fun onRun() {
    Logger.debug(TAG, "onRun")
    // set up for multi-threading
    val exception = arrayOfNulls<Throwable>(DEFAULT_SIZE)
    // Count 1 means the first callback to run releases await; the one-slot array carries a failure
    // across threads.
    val latch = CountDownLatch(/* count = */ 1)

    getUserDataLoader().loadUser()
            .take(1)
            .delay(DELAY_TIME, TimeUnit.MILLISECONDS)
            .subscribe({
              Logger.debug(TAG, "onRun succeeded")
              // Sent only after a delayed first item, so listeners react after the user data has
              // loaded.
              RxBus.post(UserSettingsLoadedEvent())
              latch.countDown()
            }, {
              Logger.debug(TAG, "onRun failed")
              // A non-reportable error is dropped here, so onRun returns without throwing and the
              // queue ends the job without a retry.
              if (it.isReportable()) {
                exception[FIRST] = it
              }

              latch.countDown()
            })

    latch.await()

    // Throw an exception if the call failed
    exception[FIRST]?.let {
      // Throwing passes control to the queue's retry handling in shouldReRunOnThrowable.
      throw it
    }
  }

  override fun onCancel(
          cancelReason: Int,
          throwable: Throwable?
  ) {
    // Ensures a non-null throwable for logging; a reason code matched by no branch below logs
    // nothing.
    val throwable = throwable ?: Throwable("cancel reason $cancelReason")
    when (cancelReason) {
      CancelReason.CANCELLED_VIA_SHOULD_RE_RUN -> {
        Logger.error(TAG, "onCancel: cancelled via should re run", throwable!!)
      }
      CancelReason.SINGLE_INSTANCE_ID_QUEUED -> {
        Logger.error(TAG, "onCancel: single instance id queued", throwable!!)
      }
      CancelReason.SINGLE_INSTANCE_WHILE_RUNNING -> {
        Logger.error(TAG, "onCancel: single instance while running", throwable!!)
      }
      CancelReason.CANCELLED_WHILE_RUNNING -> {
        Logger.error(TAG, "onCancel: cancelled while running", throwable!!)
      }
      CancelReason.REACHED_DEADLINE -> {
        Logger.error(TAG, "onCancel: reached deadline", throwable!!)
      }
      CancelReason.REACHED_RETRY_LIMIT -> {
        Logger.error(TAG, "onCancel: reached retry limit", throwable!!)
      }
    }
  }

  /**
   * Returns the same back-off for every throwable; maxRunCount is not read, and the delay grows
   * with runCount starting from 1000 ms.
   */
  override fun shouldReRunOnThrowable(
          throwable: Throwable,
          runCount: Int,
          maxRunCount: Int
  ): RetryConstraint {
    // use exponential back off, in this case start at 1 second
    return RetryConstraint.createExponentialBackoff(
            /* runCount = */ runCount, /* initialBackOffInMs = */
            INITIAL_BACK_OFF_MILLIS
    )
  }

}
