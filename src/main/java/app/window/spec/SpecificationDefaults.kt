package app.window.spec

import androidx.window.core.SpecificationComputer.VerificationMode

/**
 * Holds the default [VerificationMode] for specification checks.
 */
internal object SpecificationDefaults {
    private val defaultMode: VerificationMode = VerificationMode.QUIET

    /**
     * Returns the default mode, [VerificationMode.QUIET]: failed requirements neither
     * throw nor log.
     */
    fun getVerificationMode(): VerificationMode {
        // Same value on every call; nothing in this object changes it.
        return defaultMode
    }
}
