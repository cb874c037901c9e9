/*
 * Sends a restore id to the support backend through SupportChatManager as a job that needs network
 * and is persisted by the job queue. onRun blocks its worker thread on a latch until the request's
 * first item or its error arrives. It rethrows only errors for which isReportable is true, so only
 * those reach shouldReRunOnThrowable and are retried with exponential backoff. Any other failure
 * ends the run as if it had succeeded. Because the queue creates the job rather than Hilt,
 * dependencies come through an entry point on the application instance.
 */
package io.zalvovia.prismtouch.support.job

import app.di.EntryPointAccessor
import app.network.isReportable
import app.support.SupportChatManager
import app.util.Logger
import com.birbit.android.jobqueue.CancelReason
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.support.model.UserFreshchat
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A persisted job is serialized by the queue, and restoreId is the only field this class holds;
 * the tag lets the queue look up or cancel these jobs as a group.
 */
class UpdateUserFreshchatJob(private val restoreId: String) : Job(
  Params(PRIORITY_MAX).requireNetwork().persist().addTags(TAG)
) {

  companion object {
    private const val PRIORITY_MAX = 7
    val TAG: String = UpdateUserFreshchatJob::class.java.simpleName
    /**
     * FIRST is the slot index and DEFAULT_SIZE the slot count of the one-element error array, and
     * also the latch count.
     */
    private const val FIRST = 0
    private const val DEFAULT_SIZE = 1
    /**
     * Base delay for the exponential retry backoff in shouldReRunOnThrowable.
     */
    private const val INITIAL_BACK_OFF_MILLIS = 1000L
    /**
     * Added after the first item arrives, so a success is reported 500 ms later.
     */
    private const val DELAY_TIME = 500L
  }

  private fun buildUserFreshchat(): UserFreshchat {
    return UserFreshchat(restoreId)
  }

  /**
   * Resolved on each call from the singleton component of the application instance.
   */
  private fun getSupportPresenter(): SupportChatManager {
    val context = PrismTouchApplication.instance
    val hiltEntryPoint = EntryPointAccessor.fromContext(
      context, UpdateUserFreshchatJobEntryPoint::class.java
    )
    return hiltEntryPoint.supportPresenter()
  }

  @EntryPoint
  @InstallIn(SingletonComponent::class)
  interface UpdateUserFreshchatJobEntryPoint {

    fun supportPresenter(): SupportChatManager
  }

  override fun onAdded() {
    Logger.debug(TAG, "onAdded")
  }

  override fun onCancel(cancelReason: Int, throwable: Throwable?) {
    // Stands in for a missing throwable so that every branch below hands Logger.error a non-null
    // cause carrying the code.
    val throwable = throwable ?: Throwable("cancel reason $cancelReason")
    // Cancel reason codes passed in by the job queue
    when (cancelReason) {
      CancelReason.SINGLE_INSTANCE_ID_QUEUED -> Logger.error(TAG, "onCancel: single instance id queued", throwable!!)
      CancelReason.REACHED_RETRY_LIMIT -> Logger.error(
        TAG, "onCancel: reached retry limit", throwable!!
      )
      CancelReason.CANCELLED_WHILE_RUNNING -> Logger.error(
        TAG, "onCancel: cancelled while running", throwable!!
      )
      CancelReason.CANCELLED_VIA_SHOULD_RE_RUN -> Logger.error(
        TAG, "onCancel: cancelled via should re run", throwable!!
      )
      CancelReason.SINGLE_INSTANCE_WHILE_RUNNING -> Logger.error(
        TAG, "onCancel: single instance while running", throwable!!
      )
      CancelReason.REACHED_DEADLINE -> Logger.error(TAG, "onCancel: reached deadline", throwable!!)
    }
  }

  override fun shouldReRunOnThrowable(
    throwable: Throwable, runCount: Int, maxRunCount: Int
  ): RetryConstraint {
    // The wait grows with runCount, starting from 1000 ms.
    return RetryConstraint.createExponentialBackoff(runCount, INITIAL_BACK_OFF_MILLIS)
  }

  override fun onRun() {
    Logger.debug(TAG, "onRun")
    // Block until the request finishes; only reportable errors are rethrown
    val es = arrayOfNulls<Throwable>(FIRST + DEFAULT_SIZE)
    val latch = CountDownLatch(DEFAULT_SIZE)
    // take(1) keeps only the first response, so the first item or error counts down the latch
    // exactly once.
    getSupportPresenter().sendUserFreshchat(buildUserFreshchat()).take(1L)
      .delay(DELAY_TIME, TimeUnit.MILLISECONDS).subscribe({
        Logger.debug(TAG, "onRun succeeded")
        latch.countDown()
      }, {
        Logger.debug(TAG, "onRun failed")
        if (it.isReportable()) {
          es[FIRST] = it
        }
        latch.countDown()
      })
    // Waits without a timeout.
    latch.await()
    for (e in es) {
      if (e != null) {
        // Throwing marks the run as failed, so the queue consults shouldReRunOnThrowable.
        throw e
      }
    }
  }
}
