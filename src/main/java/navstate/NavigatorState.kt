package navstate

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

abstract class NavigatorState {
    var inProgress = false
    /**
     * Fair lock: waiting threads acquire it in the order they asked for it.
     */
    val lock = ReentrantLock(true)
    val backStackState =
        MutableStateFlow<List<NavBackStackEntry>>(emptyList())
    val pendingState =
        MutableStateFlow<Set<NavBackStackEntry>>(emptySet())
    val backStackFlow: StateFlow<List<NavBackStackEntry>> = backStackState.asStateFlow()
    val pendingFlow: StateFlow<Set<NavBackStackEntry>> = pendingState.asStateFlow()

    open fun addPending(entry: NavBackStackEntry) {
        // Set addition, so an entry that is already pending is not added a second time.
        pendingState.value = pendingState.value + entry
    }

    // Replaces the top entry of the back stack with the given one
    open fun popEntry(backStackEntry: NavBackStackEntry) {
        lock.withLock {
            // last() throws NoSuchElementException when the back stack is empty.
            backStackState.value = backStackState.value - backStackState.value.last() + backStackEntry
        }
    }

    open fun popUpTo(popUpTo: NavBackStackEntry, inclusive: Boolean) {
        lock.withLock {
            // Keeps only the entries before the first one equal to popUpTo, and that entry too when
            // inclusive is false. If none matches, the whole stack is copied unchanged.
            val list = mutableListOf<NavBackStackEntry>()
            for (entry in backStackState.value) {
                if (entry == popUpTo) {
                    if (!inclusive) list.add(entry)
                    break
                }
                list.add(entry)
            }
            backStackState.value = list
        }
    }

    open fun pushEntry(backStackEntry: NavBackStackEntry) {
        lock.withLock {
            backStackState.value += backStackEntry
        }
    }

    abstract fun createBackStackEntry(
        destination: NavDestination,
        arguments: Bundle?
    ): NavBackStackEntry
}
