package midtrans.activation.ui

import kotlin.jvm.internal.FunctionAdapter

// Exposes a Kotlin function as the callback interface; two wrappers are equal when they wrap equal functions.
internal class FunctionWrapper(private val function: () -> Any?) : o1.d_2.b_2,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Requires both interfaces, then compares the wrapped functions.
     */
    override fun equals(other: Any?): Boolean =
        other is o1.d_2.b_2 && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashes the function, matching what equals compares.
     */
    override fun hashCode() = function.hashCode()
}
