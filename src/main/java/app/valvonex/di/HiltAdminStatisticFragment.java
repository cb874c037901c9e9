/*
 * Adds Hilt support beneath AdminStatisticFragment. On attach it wraps the host context. Then
 * injectOnce gets a lazily built component from getComponentManager and casts it to
 * AdminStatisticFragmentInjector to fill the fragment's fields. getContext and onGetLayoutInflater
 * hand out wrapped contexts that carry this fragment, and the view model factory is routed through
 * Hilt. The wrapper and the injected flag last for the whole instance, so one fragment object must
 * only ever attach to one activity.
 */
package app.valvonex.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import io.zalvovia.prismtouch.base.composer.BaseFragment;
import io.zalvovia.prismtouch.valvonex.composer.AdminStatisticFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Provides the implementation for {@code AdminStatisticFragment} in the Hilt component hierarchy.
 */
public abstract class HiltAdminStatisticFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;

    /**
     * Recorded together with the wrapper. getContext uses it to keep returning the wrapper once
     * the host context is gone.
     */
    public boolean contextIsActivity;

    /**
     * Volatile so that the lock-free first check in getComponentManager never sees a half-built
     * manager.
     */
    public volatile FragmentComponentManager generatedComponentManager;

    public final Object componentLock = new Object();

    /**
     * Set before the injector call, so every later attach skips injection.
     */
    public boolean injected = false;

    /**
     * Double-checked locking: the inner null check stops two racing threads from each creating a
     * manager.
     */
    public final FragmentComponentManager getComponentManager() {
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = createComponentManager();
                }
            }
        }
        return generatedComponentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final void attachContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextIsActivity = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void injectOnce() {
        if (!injected) {
            injected = true;
            ((AdminStatisticFragmentInjector) generatedComponent()).injectAdminStatisticFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A wrapper kept from an earlier attach must belong to this same activity; otherwise this
        // fails with the given message.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        attachContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        // Example: once detached, super.getContext() is null. This then returns null unless
        // contextIsActivity was true, in which case the cached wrapper comes back.
        if (super.getContext() == null && !contextIsActivity) {
            return null;
        }
        attachContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
