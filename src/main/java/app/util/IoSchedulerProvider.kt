/*
 * Supplies RxJava's shared I/O scheduler, read from Schedulers.io() on each access.
 */
package app.util

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class IoSchedulerProvider : SchedulerProvider {
    override val scheduler: Scheduler
        get() = Schedulers.io()
}
