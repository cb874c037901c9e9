package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * Builder for [InitializerViewModelFactory].
 */
class ViewModelFactoryBuilder {
    private val initializers = mutableListOf<ViewModelInitializer<*>>()

    /**
     * Add a new initializer to the builder that will be used construct [T].
     *
     * @param clazz Class that defines the return type of the initializer
     * @param initializer Lambda block that can be used to create the class
     */
    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: (CreationExtras) -> T
    ) {
        // Keeps the Java class so the factory can compare it with modelClass; adding the same
        // class twice keeps both entries.
        initializers.add(ViewModelInitializer(clazz.java, initializer))
    }

    /**
     * Build an instance of [ViewModelProvider.Factory] with the current list of initializers.
     */
    fun build(): ViewModelProvider.Factory {
        // Copies the current list, so initializers added after build do not reach the returned
        // factory.
        return InitializerViewModelFactory(*initializers.toTypedArray())
    }
}
