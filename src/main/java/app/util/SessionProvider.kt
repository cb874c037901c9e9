package app.util

import io.reactivex.Scheduler

/**
 * Kontrak minimal untuk menyediakan scheduler tempat pekerjaan dijalankan.
 */
interface SessionProvider {
    /**
     * Scheduler untuk menjalankan pekerjaan (IoSchedulerProvider memberi scheduler IO).
     */
    val session: Scheduler
}
