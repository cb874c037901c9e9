package app.util

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class IoSchedulerProvider : SessionProvider {
    /**
     * Each read calls Schedulers.io(), which returns RxJava's shared IO scheduler.
     */
    override val session: Scheduler
        get() = Schedulers.io()
}
