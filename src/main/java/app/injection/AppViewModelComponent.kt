package app.injection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import core.ComponentProvider
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import javax.inject.Provider

/**
 * A view model's component: Hilt's view-model factory (reached through
 * DefaultViewModelFactories from activities and fragments) asks it for the view model by class
 * name, and it makes one with the application component's shared objects.
 */
class AppViewModelComponent(private val providers: Map<String, Provider<ViewModel>>) :
    ViewModelComponent,
    ComponentProvider,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> = providers

    class Builder(private val app: AppSingletonComponent) : ViewModelComponentBuilder {
        private var handle: SavedStateHandle? = null

        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply {
            this.handle = handle
        }

        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

        override fun build(): ViewModelComponent = AppViewModelComponent(app.viewModelProviders(handle ?: SavedStateHandle()))
    }

    companion object {
        /** The factory that activities' and fragments' components hand to DefaultViewModelFactories. */
        fun internalFactoryFactory(app: AppSingletonComponent): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                app.viewModelProviders(SavedStateHandle()).keys, Builder(app)
            )
    }
}
