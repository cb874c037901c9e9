/*
 * Supplies Hilt injection for MideZaActivationCompletedFragment. Its component manager is built
 * once when first needed; its context wrapper is built once, from the host context, during attach.
 * Attach then casts the generated component to CompletedFragmentInjector and injects this fragment
 * a single time, and getContext, onGetLayoutInflater and the view-model factory all route through
 * Hilt.
 */
package app.bankaccount.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationBaseFragment;
import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationCompletedFragment;

/**
 * Base for MideZaActivationCompletedFragment only; inject() casts this to that type, so any
 * other subclass fails there.
 */
public abstract class HiltCompletedActivationFragment extends MideZaActivationBaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile because componentManager reads it without the lock; without it a thread could see a
     * partly built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager cachedComponentManager;
    public final Object componentManagerLock = new Object();
    public ContextWrapper contextWrapper;
    /**
     * Stores the FragmentGetContextFix result; true keeps getContext returning the earlier wrapper
     * after the superclass context becomes null.
     */
    public boolean hasParentContext;
    public boolean injectionDone = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Lazily creates the component manager with double-checked locking
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Fast path: once the field is set, later calls skip the lock entirely.
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    public final void initContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Computed once, alongside the wrapper, since the whole block is skipped after the
            // first call.
            hasParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects dependencies only once
    public void inject() {
        if (!injectionDone) {
            // Flag flips before injection, so a failed injection is never attempted again on this
            // instance.
            injectionDone = true;
            ((CompletedFragmentInjector) generatedComponent()).injectCompletedFragment((MideZaActivationCompletedFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Trace: not yet attached gives null and false, so null is returned; attached gives a host
        // context, so the wrapper is returned.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Clones the parent inflater over a fragment-bound wrapper so inflated views can reach
        // this fragment's component.
        return result.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // A second attach to a different activity fails this check, before any context or
        // injection work is done.
        dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
