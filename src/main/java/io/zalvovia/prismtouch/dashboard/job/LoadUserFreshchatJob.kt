/*
 * Runs a persisted, network-requiring queue job that refreshes the user's support-chat data
 * through SupportChatManager.fetchUserFreshchat. onRun blocks on a latch until the first item or
 * an error arrives, and rethrows a reportable error so that the queue retries with exponential
 * back-off. No event is posted on success. onCancel only logs the reason.
 */
package io.zalvovia.prismtouch.dashboard.job

import app.di.EntryPointAccessor
import app.network.isReportable
import app.support.SupportChatManager
import app.util.Logger
import com.birbit.android.jobqueue.CancelReason
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import io.zalvovia.prismtouch.base.PrismTouchApplication
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Refreshes the user's Freshchat data.
 */
class LoadUserFreshchatJob : Job(Params(PRIORITY_MAX).requireNetwork().persist().addTags(TAG)) {

  companion object {
    /**
     * Used both for logging and as the queue tag set in Params.
     */
    val TAG = LoadUserFreshchatJob::class.java.simpleName

    private const val INITIAL_BACK_OFF_MILLIS = 1000L
    private const val PRIORITY_MAX = 7
    private const val DELAY_TIME = 500L

    /**
     * Index and size of the one-slot array that passes an error from the callback to onRun.
     */
    private const val FIRST = 0
    private const val DEFAULT_SIZE = 1
  }

  /**
   * Entry point for accessing SupportChatManager in Jobs
   */
  interface LoadUserFreshchatJobEntryPoint {
    fun supportPresenter(): SupportChatManager
  }

  /**
   * Get SupportChatManager instance through the entry point
   */
  private fun getSupportPresenter(): SupportChatManager {
    // Looked up on each call from the application context rather than stored in the job.
    val context = PrismTouchApplication.appContext
    val entryPoint =
            EntryPointAccessor.fromContext(context, LoadUserFreshchatJobEntryPoint::class.java)
    return entryPoint.supportPresenter()
  }

  override fun onAdded() {
    Logger.debug(TAG, "onAdded")
  }

  override fun onRun() {
    Logger.debug(TAG, "onRun")
    // set up for multi-threading
    val exception = arrayOfNulls<Throwable>(DEFAULT_SIZE)
    // Released by whichever callback runs; the array write in the lambda is visible to onRun after
    // await returns.
    val latch = CountDownLatch(1)

    getSupportPresenter().fetchUserFreshchat()
        .take(1)
        .delay(DELAY_TIME, TimeUnit.MILLISECONDS)
        .subscribe({
          Logger.debug(TAG, "onRun succeeded")
          // Success only logs and releases the latch; unlike the settings jobs, nothing is posted.
          latch.countDown()
        }, {
          Logger.debug(TAG, "onRun failed")
          // Only reportable errors are kept; any other failure lets onRun finish normally, so the
          // queue treats the job as done.
          if (it.isReportable()) {
            exception[FIRST] = it
          }

          latch.countDown()
        })

    latch.await()

    // Throw an exception if the call failed
    exception[FIRST]?.let {
      // The thrown error reaches the queue, which calls shouldReRunOnThrowable to decide on a
      // retry.
      throw it
    }
  }

  override fun onCancel(
        cancelReason: Int,
        throwable: Throwable?
    ) {
    // Falls back to a Throwable naming the reason code; reason codes outside the branches below
    // produce no log line.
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
   * The result ignores throwable and maxRunCount, so every failure gets a back-off delay that
   * grows with runCount from 1000 ms.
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
