/*
 * Creates ViewModels from a fixed set of initializers: create scans them for one whose class
 * equals the requested class exactly, runs its lambda with the given extras, and fails when none
 * matched.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * [ViewModelProvider.Factory] that creates ViewModels with the registered
 * [ViewModelInitializer]s.
 */
class InitializerViewModelFactory internal constructor(
    private vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The last initializer registered for modelClass wins.
        var viewModel: ViewModel? = null
        for (initializer in initializers) {
            if (initializer.clazz == modelClass) {
                viewModel = initializer.initializer(extras) as? T
            }
        }
        // Throws IllegalArgumentException with this message when no class matched.
        return requireNotNull(viewModel as T?) {
            "No initializer set for given class ${modelClass.name}"
        }
    }
}
