package app.util

import io.reactivex.Scheduler

/**
 * Kontrak minimal untuk menyediakan scheduler tempat pekerjaan dijalankan.
 */
interface SchedulerProvider {
    /**
     * Scheduler untuk menjalankan pekerjaan (IoSchedulerProvider memberi scheduler IO).
     */
    val scheduler: Scheduler
}
