/*
 * A persisted job queue task that needs network. It subscribes to
 * ShippingOriginViewModel.observeOrigin and holds its worker thread until the origin emits once or
 * the stream fails. A CountDownLatch bridges the async callbacks back to onRun, which rethrows
 * reportable errors so the queue asks shouldReRunOnThrowable, and that always returns an
 * exponential backoff from one second. Non-reportable errors are dropped, so such a run ends
 * without a retry. onCancel only logs the cancel reason, and the view model is fetched from the
 * Hilt singleton component through an entry point.
 */
package io.zalvovia.prismtouch.dashboard.job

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
import shipping.settings.ShippingOriginViewModel
import app.util.Logger

/**
 * Priority 7, requires network, and persist() keeps the job queued across process restarts.
 */
class LoadShippingOriginJob :
    Job(Params(PRIORITY_MAX).requireNetwork().persist().addTags(TAG)) {

  override fun onAdded() {
    Logger.logDebug(TAG, "onAdded")
  }

  @Throws(Throwable::class)
  override fun onRun() {
    Logger.logDebug(TAG, "onRun")

    // Assigned in the error callback on another thread and read after await. countDown happens
    // before await returns, so the assignment is visible.
    var throwable: Throwable? = null
    val countDownLatch = CountDownLatch(1)

    // take(1) keeps only the first origin emission, and delay holds the success callback back by
    // 500 ms.
    shippingPresenter.observeOrigin()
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

    // Blocks the worker thread until a callback releases the latch.
    countDownLatch.await()
    if (throwable != null) {
      throw throwable!!
    }
  }

  override fun onCancel(cancelReason: Int, throwable: Throwable?) {
    // Supplies a throwable when the queue gives none, with a message naming the numeric reason
    // code. Codes not matched below produce no log.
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
    // Every throwable gets a backoff that grows with runCount from the 1000 ms base, so retries go
    // on until the queue's run limit cancels the job.
    val retryConstraint =
      RetryConstraint.createExponentialBackoff(runCount, INITIAL_BACK_OFF_MILLIS)
    return retryConstraint
  }

  @EntryPoint @InstallIn(SingletonComponent::class)
  interface LoadShippingOriginJobEntryPoint {
    fun shippingPresenter(): ShippingOriginViewModel
  }

  /**
   * Looked up again on each access; onRun reads it once per run.
   */
  private val shippingPresenter: ShippingOriginViewModel
    get() {
      val hiltEntryPoint = EntryPointAccessor.fromContext(
          PrismTouchApplication.getAppContext(),
          LoadShippingOriginJobEntryPoint::class.java
      )
      return hiltEntryPoint.shippingPresenter()
    }

  companion object {
    /**
     * Also the tag added in Params, so queued instances can be found or cancelled by it.
     */
    val TAG: String = LoadShippingOriginJob::class.java.simpleName
    private const val INITIAL_BACK_OFF_MILLIS = 1000L
    private const val DELAY_TIME = 500L
    private const val PRIORITY_MAX = 7
    private const val DEFAULT_SIZE = 1
    private const val FIRST = 0
  }
}
