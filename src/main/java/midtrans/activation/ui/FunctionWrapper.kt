package midtrans.activation.ui

import androidx.navigation.ui.AppBarConfiguration
import kotlin.jvm.internal.FunctionAdapter

// Exposes a Kotlin function as the callback interface; two wrappers are equal when they wrap equal functions.
internal class FunctionWrapper(private val function: () -> Any?) : AppBarConfiguration.OnNavigateUpListener,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onNavigateUp(): Boolean = function() as Boolean

    /**
     * Requires both interfaces, then compares the wrapped functions.
     */
    override fun equals(other: Any?): Boolean =
        other is AppBarConfiguration.OnNavigateUpListener && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashes the function, matching what equals compares.
     */
    override fun hashCode() = function.hashCode()
}
