package app.window.spec

import androidx.window.core.SpecificationComputer
import androidx.window.core.SpecificationComputer.VerificationMode

/**
 * A class to represent the [SpecificationComputer] that holds the [value] [T] and
 * evaluates to be that [value].
 */
internal class ValidSpecification<T : Any>(
    private val value: T,
    private val tag: String,
    private val verificationMode: VerificationMode,
    private val logger: Logger,
) : SpecificationComputer<T>() {

    override fun a(): T {
        return value
    }

    override fun c(message: String, condition: (T) -> Boolean): SpecificationComputer<T> {
        // Evaluates the condition at once; on false it switches to a FailedSpecification carrying
        // this message and mode.
        return when (condition(value)) {
            true -> this
            false -> FailedSpecification(value, tag, message, logger, verificationMode)
        }
    }
}
