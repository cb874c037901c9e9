/*
 * Ties a fragment to a Hilt FragmentComponentManager so its dependencies can be injected. Both
 * onAttach overloads wrap the host context once and then inject once, through the component cast
 * to TransactionFragmentInjector. getContext and the layout inflater hand out the wrapped context,
 * so lookups made from the fragment or its views reach the fragment's component. The manager is
 * created lazily under componentLock.
 */
package app.dashboard.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import io.zalvovia.prismtouch.base.composer.BaseFragment;
import io.zalvovia.prismtouch.dashboard.composer.TransactionFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check also sees a fully
     * built manager.
     */
    public volatile FragmentComponentManager managerInstance;

    /**
     * Read once, together with the wrapper; when true, getContext keeps returning the wrapper even
     * after the base context is gone.
     */
    public boolean disableGetContextFix;

    public final Object componentLock = new Object();
    /**
     * Stays true after the first inject, so the second onAttach overload and any later attach skip
     * injection.
     */
    public boolean injected = false;

    public ContextWrapper componentContext;

    public final void initializeComponentContext() {
        // Only the first call builds the wrapper; later calls keep it, which is why
        // onAttach(Activity) checks that the activity has not changed.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (managerInstance == null) {
            synchronized (componentLock) {
                if (managerInstance == null) {
                    managerInstance = createComponentManager();
                }
            }
        }
        return managerInstance;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void injectFragment() {
        if (!injected) {
            injected = true;
            ((TransactionFragmentInjector) generatedComponent()).inject((TransactionFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Example: after detach super returns null; with the fix on this returns null, with it off
        // the wrapper from the earlier attach is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels can be supplied from the Hilt component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloned with the wrapper as context so views inflated here see the fragment's component,
        // not only the activity's.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // A wrapper kept from an earlier attach must belong to the same activity; reattaching a
        // retained fragment to a new activity throws IllegalStateException.
        Preconditions.checkState(wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectFragment();
    }
}
