package app.window.spec

import androidx.window.core.SpecificationComputer
import androidx.window.core.SpecificationComputer.VerificationMode
import androidx.window.core.WindowStrictModeException

/**
 * A [SpecificationComputer] for a failed requirement on [value]. Depending on
 * [verificationMode] it throws, logs or stays quiet, and evaluates to `null`.
 */
internal class FailedSpecification<T : Any>(
    private val value: T,
    private val tag: String,
    private val message: String,
    private val logger: Logger,
    private val verificationMode: VerificationMode
) : SpecificationComputer<T>() {

    /**
     * Built in the constructor, so the trace points to where the condition failed rather than to a
     * later a() call.
     */
    private val exception = WindowStrictModeException(b(value, message)).apply {
        // Remove the stack frames of this init method.
        stackTrace = stackTrace.drop(2).toTypedArray()
    }

    override fun a(): T? {
        when (verificationMode) {
            VerificationMode.STRICT -> throw exception
            VerificationMode.LOG -> logger.debug(tag, b(value, message))
            VerificationMode.QUIET -> {
            }
        }
        // LOG and QUIET both end here with null; STRICT never reaches this line.
        return null
    }

    /**
     * Once failed, later conditions are not evaluated, and the first failure's message is the one
     * reported.
     */
    override fun c(message: String, condition: (T) -> Boolean): SpecificationComputer<T> {
        return this
    }
}
