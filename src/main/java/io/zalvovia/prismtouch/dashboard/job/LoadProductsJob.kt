/*
 * A persisted job queue task that needs network. It loads the first product page through
 * ProductListPresenter and blocks its worker thread until that page emits once or fails. onRun
 * subscribes, waits on a CountDownLatch and rethrows only reportable errors, so the queue then
 * calls shouldReRunOnThrowable, which always answers with an exponential backoff from one second.
 * A non-reportable error is swallowed, and the run counts as done. onCancel just logs why the job
 * ended, and the presenter comes from the Hilt singleton component via an entry point.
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
import io.zalvovia.prismtouch.products.list.presenter.ProductListPresenter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import app.network.isReportable
import app.util.Logger

/**
 * Priority 7, runs only with network, and persist() keeps the job queued across process restarts.
 */
class LoadProductsJob : Job(Params(PRIORITY_MAX).requireNetwork().persist().addTags(TAG)) {

  override fun onAdded() {
    Logger.logDebug(TAG, "onAdded")
  }

  @Throws(Throwable::class)
  override fun onRun() {
    Logger.logDebug(TAG, "onRun")

    // Set on the subscriber's thread and read after await. The latch's countDown happens before
    // await returns, so the value is visible here.
    var throwable: Throwable? = null
    val countDownLatch = CountDownLatch(1)

    // Requests page FIRST (0). take(1) ends the stream after the first emission, and delay holds
    // the success callback back by 500 ms.
    productListPresenter.loadPage(FIRST)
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

    // Blocks until either callback counts the latch down.
    countDownLatch.await()
    if (throwable != null) {
      throw throwable!!
    }
  }

  override fun onCancel(cancelReason: Int, throwable: Throwable?) {
    // Gives the logger a throwable even when the queue passes none, naming the numeric reason
    // code. Reasons not matched below are not logged.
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
    // Any throwable yields a backoff whose delay grows with runCount from 1000 ms, so retries
    // continue until the queue's run limit cancels the job.
    val retryConstraint = RetryConstraint.createExponentialBackoff(runCount, INITIAL_BACK_OFF_MILLIS)
    return retryConstraint
  }

  @EntryPoint
  @InstallIn(SingletonComponent::class)
  internal interface LoadProductsJobEntryPoint {
    fun productListPresenter(): ProductListPresenter
  }

  /**
   * Resolved again on each read; onRun reads it once per run.
   */
  private val productListPresenter: ProductListPresenter
    get() {
      val hiltEntryPoint = EntryPointAccessor.fromContext(
          PrismTouchApplication.getAppContext(),
          LoadProductsJobEntryPoint::class.java
      )
      return hiltEntryPoint.productListPresenter()
    }

  companion object {
    /**
     * Also the tag attached in Params, so queued instances can be found or cancelled by it.
     */
    val TAG: String = LoadProductsJob::class.java.simpleName
    private const val INITIAL_BACK_OFF_MILLIS = 1000L
    private const val DELAY_TIME = 500L
    private const val PRIORITY_MAX = 7
    private const val DEFAULT_SIZE = 1
    private const val FIRST = 0
  }
}
