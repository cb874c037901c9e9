package io.zalvovia.prismtouch.inbox.composer;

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
import app.inbox.InboxListFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Provides the implementation for {@code InboxListFragment} in the Hilt component hierarchy.
 */
public abstract class Hilt_InboxListFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Created on first need and kept for the fragment's lifetime.
     */
    public ContextWrapper contextWrapper;

    public boolean contextIsActivity;

    /**
     * Volatile so the unlocked null check cannot observe a partly constructed manager.
     */
    public volatile FragmentComponentManager generatedComponentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Double-checked lock: at most one manager per fragment, even when threads race.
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

    /**
     * Runs its body once; the first wrapper and the flag stay fixed afterwards.
     */
    public final void attachContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextIsActivity = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Marked before injecting, so a second onAttach or a re-entrant call skips injection.
     */
    public void injectOnce() {
        if (!injected) {
            injected = true;
            ((InboxListFragmentInjector) generatedComponent()).injectInboxListFragment(UnsafeCasts.unsafeCast(this));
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
        // A first attach or the same activity passes; reattaching to another activity fails.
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
        // Inflated views receive the wrapped context instead of the superclass one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        // Null only while no wrapper has set the flag; otherwise the cached wrapper returns, even
        // with no base context.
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
