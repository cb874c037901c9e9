/*
 * Runs a persisted, network-requiring queue job that reloads store-front settings and signals
 * completion on RxBus. onRun gets a StorePresenter, waits on a latch for the first item or an
 * error from its observable, and rethrows any reportable error. The queue then asks
 * shouldReRunOnThrowable, which schedules an exponential back-off retry. onCancel only logs the
 * reason.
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
import io.zalvovia.prismtouch.dashboard.model.StoreSettingsLoadedEvent
import io.zalvovia.prismtouch.settings.store.presenter.StorePresenter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Refreshes store configurations
 */
class LoadStoreSettingsJob : Job(Params(PRIORITY_MAX).requireNetwork().persist().addTags(TAG)) {
  /**
   * TAG serves as the log tag and as the queue tag added in Params.
   */
  companion object {
    val TAG = LoadStoreSettingsJob::class.java.simpleName

    private const val INITIAL_BACK_OFF_MILLIS = 1000L
    private const val PRIORITY_MAX = 7
    private const val DELAY_TIME = 500L

    /**
     * Index and size of the one-slot array that carries an error out of the callback.
     */
    private const val FIRST = 0
    private const val DEFAULT_SIZE = 1
  }

  /**
   * Entry point for accessing StorePresenter in Jobs
   */
  interface LoadStoreSettingsJobEntryPoint {
    fun storePresenter(): StorePresenter
  }

  /**
   * Get StorePresenter instance through the entry point
   */
  private fun getStorePresenter(): StorePresenter {
    // Resolved from the application context on every call; the job keeps no reference to the
    // presenter.
    val context = PrismTouchApplication.appContext
    val entryPoint = EntryPointAccessor.fromContext(context, LoadStoreSettingsJobEntryPoint::class.java)
    return entryPoint.storePresenter()
  }

  override fun onAdded() {
    Logger.debug(TAG, "onAdded")
  }

  override fun onRun() {
    Logger.debug(TAG, "onRun")
    // set up for multi-threading
    val exception = arrayOfNulls<Throwable>(DEFAULT_SIZE)
    // The single slot lets the lambda store a value that onRun reads once await returns; either
    // callback releases the latch.
    val latch = CountDownLatch(/* count = */ 1)

    getStorePresenter().loadStoreFrontObservable()
        .take(1)
        .delay(DELAY_TIME, TimeUnit.MILLISECONDS)
        .subscribe({
          Logger.debug(TAG, "onRun succeeded")
          // Posted only after the delayed first item; the event carries no payload.
          RxBus.post(StoreSettingsLoadedEvent())
          latch.countDown()
        }, {
          Logger.debug(TAG, "onRun failed")
          // Non-reportable errors are not stored, so onRun returns normally and the job counts as
          // done, with no retry.
          if (it.isReportable) {
            exception[FIRST] = it
          }

          latch.countDown()
        })

    latch.await()

    // Throw an exception if the store front call failed
    exception[FIRST]?.let {
      // Rethrowing hands the error to the queue, which then consults shouldReRunOnThrowable.
      throw it
    }
  }

  override fun onCancel(
        cancelReason: Int,
        throwable: Throwable?
    ) {
    // The non-null fallback gives every log call a throwable; reason codes not listed below log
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
   * Every throwable is retried the same way, since neither throwable nor maxRunCount is read; the
   * wait grows with runCount from the 1000 ms base.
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
