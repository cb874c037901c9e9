package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Initializer for a specific ViewModel class and be registered in a [InitializerViewModelFactory]
 * to create a [ViewModel]. Used for custom factories but not a requirement to create a ViewModel.
 *
 * @param T - specific ViewModel class for which the [initializer] creates an instance
 */
class ViewModelInitializer<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: (CreationExtras) -> T
)
