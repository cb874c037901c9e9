/*
 * Polls on a fixed interval until the keyboard is enabled or until TIME_OUT milliseconds have
 * passed since a start time, then completes. If the keyboard is enabled when polling completes,
 * onActivated is called once on the main thread. start measures the timeout from now, while
 * startPolling takes an earlier start time so a resumed poll keeps its original deadline. Each new
 * poll disposes the previous subscription first, so only one interval runs per instance.
 */
package keyboard.core

import android.content.Context
import app.keyboard.util.KeyboardUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.util.Logger
import java.util.concurrent.TimeUnit

class KeyboardActivationDetector(private val context: Context, private val onActivated: () -> Unit) {
    private var disposable: Disposable? = null

    fun stop() {
        disposable?.dispose()
    }

    fun start() {
        startPolling(System.currentTimeMillis())
    }

    // Polls until the keyboard is enabled or the timeout has elapsed
    fun startPolling(since: Long) {
        // Disposing any running poll first keeps a second start from leaving an older interval
        // alive, which could otherwise call onActivated twice.
        stop()
        disposable = Observable.interval(POLL_INTERVAL, TimeUnit.MILLISECONDS)
                .takeUntil { isDone(since) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.info(TAG, "onNext isActivated - ${isActivated()}")
                }, { error ->
                    Logger.error(TAG, "onError isActivated - ${isActivated()}", error)
                }, {
                    // takeUntil completes for both activation and timeout, so activation is
                    // checked again here and a timed-out poll calls nothing.
                    Logger.info(TAG, "onComplete isActivated - ${isActivated()}")
                    if (isActivated()) {
                        onActivated()
                    }
                })
    }

    fun isDone(startTime: Long) = isTimedOut(startTime) || isActivated()

    /**
     * With since = 0, the poll counts as timed out once the clock reaches 300000.
     */
    fun isTimedOut(startTime: Long) = System.currentTimeMillis() - startTime >= TIME_OUT

    fun isActivated() = KeyboardUtils.isPrismTouchEnabled(context)

    companion object {

        private const val TAG = "KeyboardActivationDetector"
        private const val POLL_INTERVAL = 333L
        private const val TIME_OUT = 300000L
    }
}
