/*
 * A persisted background job for the job queue that needs network. It triggers loadAutoTexts on an
 * AutoTextInteractor and blocks until the first result or an error arrives. onRun subscribes,
 * waits on a CountDownLatch and rethrows a reportable error, so the queue then asks
 * shouldReRunOnThrowable, which always returns an exponential backoff starting from one second.
 * Errors that are not reportable are dropped, and the run then ends as a success. onCancel only
 * logs the reason, and the interactor is fetched from the Hilt singleton component through an
 * entry point.
 */
package io.zalvovia.prismtouch.dashboard.job

import app.autotext.AutoTextInteractor
import com.birbit.android.jobqueue.CancelReason
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.di.EntryPointAccessor
import io.zalvovia.prismtouch.base.PrismTouchApplication
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import app.network.isReportable
import app.util.Logger

/**
 * Priority 7, needs a network connection, and persist() keeps the job queued across process
 * restarts.
 */
class LoadAutoTextsJob : Job(Params(PRIORITY_MAX).requireNetwork().persist().addTags(TAG)) {

  override fun onAdded() {
    Logger.logDebug(TAG, "onAdded")
  }

  @Throws(Throwable::class)
  override fun onRun() {
    Logger.logDebug(TAG, "onRun")

    // Written on the subscriber's thread and read after await. The latch's countDown happens
    // before await returns, so the write is visible here.
    var throwable: Throwable? = null
    val countDownLatch = CountDownLatch(1)

    // take(1) stops after the first emission, and delay holds the success callback back by 500 ms,
    // so a successful run occupies its thread for at least that long.
    autoTextPresenter.loadAutoTexts()
        .take(DEFAULT_SIZE.toLong())
        .delay(DELAY_TIME, TimeUnit.MILLISECONDS)
        .subscribe({
                     Logger.logDebug(TAG, "onRun succeeded")
                     countDownLatch.countDown()
                   }, {
                     Logger.logDebug(TAG, "onRun failed")
                     throwable = if (it.isReportable()) it else null
                     countDownLatch.countDown()
                   })

    // Blocks the job's worker thread until one of the two callbacks counts the latch down.
    countDownLatch.await()
    if (throwable != null) {
      throw throwable!!
    }
  }

  override fun onCancel(cancelReason: Int, throwable: Throwable?) {
    // Ensures the logger always gets a throwable; when the queue passes none, the message carries
    // the numeric reason code. Codes not listed below are not logged.
    val throwable = throwable ?: Throwable("cancel reason $cancelReason")
    when (cancelReason) {
      // dropped because it is a single instance
      CancelReason.SINGLE_INSTANCE_ID_QUEUED -> Logger.logError(
          TAG,
          "onCancel: single instance id queued",
          throwable!!
      )
      // cancelled after running because it is a single instance
      CancelReason.SINGLE_INSTANCE_WHILE_RUNNING -> Logger.logError(
          TAG,
          "onCancel: single instance while running",
          throwable!!
      )
      // cancelled after running and not re-run
      CancelReason.CANCELLED_WHILE_RUNNING -> Logger.logError(
          TAG,
          "onCancel: cancelled while running",
          throwable!!
      )
      // reached retry limit
      CancelReason.REACHED_RETRY_LIMIT -> Logger.logError(
          TAG,
          "onCancel: reached retry limit",
          throwable!!
      )
      // reached deadline
      CancelReason.REACHED_DEADLINE -> Logger.logError(
          TAG,
          "onCancel: reached deadline",
          throwable!!
      )
      // not re-run and cancelled with [shouldReRunOnThrowable]
      CancelReason.CANCELLED_VIA_SHOULD_RE_RUN -> Logger.logError(
          TAG,
          "onCancel: cancelled via should re run",
          throwable!!
      )
    }
  }

  override fun shouldReRunOnThrowable(
      throwable: Throwable,
      runCount: Int,
      maxRunCount: Int
  ): RetryConstraint {
    // Returns a backoff for every throwable, so failed runs are retried with delays that grow with
    // runCount from the 1000 ms base until the queue's run limit cancels the job.
    val retryConstraint = RetryConstraint.createExponentialBackoff(runCount, INITIAL_BACK_OFF_MILLIS)
    return retryConstraint
  }

  @EntryPoint
  @InstallIn(SingletonComponent::class)
  internal interface LoadAutoTextsJobEntryPoint {
    fun autoTextPresenter(): AutoTextInteractor
  }

  /**
   * Looked up again on each read; onRun reads it once per run.
   */
  private val autoTextPresenter: AutoTextInteractor
    get() {
      val hiltEntryPoint = EntryPointAccessor.fromContext(
          PrismTouchApplication.getAppContext(),
          LoadAutoTextsJobEntryPoint::class.java
      )
      return hiltEntryPoint.autoTextPresenter()
    }

  companion object {
    /**
     * Also used as the job's tag, so queued instances can be found or cancelled by it.
     */
    val TAG: String = LoadAutoTextsJob::class.java.simpleName
    private const val INITIAL_BACK_OFF_MILLIS = 1000L
    private const val DELAY_TIME = 500L
    private const val PRIORITY_MAX = 7
    private const val DEFAULT_SIZE = 1
    private const val FIRST = 0
  }
}
