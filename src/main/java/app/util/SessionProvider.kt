package app.util

import app.session.SessionState

/**
 * Kontrak minimal untuk menyediakan status sesi saat ini.
 */
interface SessionProvider {
    /**
     * Mengembalikan status sesi saat ini.
     */
    fun getSession(): SessionState
}
