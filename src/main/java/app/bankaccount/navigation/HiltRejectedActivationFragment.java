/*
 * Handles Hilt injection for MideZaActivationRejectedFragment. A fragment component manager is
 * made lazily and shared by generatedComponent and inject, while the context wrapper is made
 * during attach from the host context. Once the wrapper exists, inject casts the component to
 * RejectedFragmentInjector and injects this fragment, guarded by injectionDone so it happens at
 * most once.
 */
package app.bankaccount.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationBaseFragment;
import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationRejectedFragment;

/**
 * Base for MideZaActivationRejectedFragment only; inject() casts this to that type, so any other
 * subclass fails there.
 */
public abstract class HiltRejectedActivationFragment extends MideZaActivationBaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Other threads read this outside the lock; volatile guarantees they see the manager only
     * after it is fully constructed.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager cachedComponentManager;
    public final Object componentManagerLock = new Object();
    public ContextWrapper contextWrapper;
    public boolean hasParentContext;
    /**
     * Set true before the injector runs; if injection throws, later attaches will not retry it.
     */
    public boolean injectionDone = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Lazily creates the component manager with double-checked locking
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    // Built only when the field is still null under the lock, so racing callers
                    // share one manager.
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
            // Evaluated once with the wrapper; the result decides whether getContext may keep
            // returning the wrapper after detach.
            hasParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects dependencies only once
    public void inject() {
        if (!injectionDone) {
            injectionDone = true;
            ((RejectedFragmentInjector) generatedComponent()).injectRejectedFragment((MideZaActivationRejectedFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null while unattached unless hasParentContext was set true by an earlier
        // initContext.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the superclass default factory and uses it as its delegate.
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
        return result.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Snapshot taken before initContext, so non-null means a wrapper from an earlier attach.
        ContextWrapper wrappedContext = contextWrapper;
        dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initContext();
        // When both onAttach overloads fire, whichever runs second finds both guards set and does
        // no work.
        inject();
    }
}
