/*
 * Wraps a lambda that returns a Boolean as a navigate-up listener, and onNavigateUp simply returns
 * the lambda's result.
 */
package app.bankaccount.navigation

import androidx.navigation.ui.AppBarConfiguration
import kotlin.jvm.internal.FunctionAdapter

// Adapts a lambda to a navigate-up listener; wrappers of the same lambda compare equal.
class ClassIdentityKey(private val function: () -> Boolean) : AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    override fun onNavigateUp(): Boolean {
        return function()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Accepts any object that implements both interfaces, not only this class, and compares
        // the delegates with their own equals.
        return other is AppBarConfiguration.OnNavigateUpListener && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashing the delegate keeps equal wrappers in the same hash bucket.
     */
    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }
}
