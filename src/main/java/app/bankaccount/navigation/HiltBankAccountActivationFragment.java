/*
 * Adds Hilt injection to MideZaActivationBankAccountFragment through a component manager built
 * once on first use, a context wrapper built at attach, and a Hilt view-model factory. Each
 * onAttach overload builds the wrapper from the host context, then casts the generated component
 * to BankAccountFragmentInjector and injects this fragment at most once.
 */
package app.bankaccount.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationBankAccountFragment;
import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationBaseFragment;

/**
 * Base for MideZaActivationBankAccountFragment only; inject() casts this to that type, so any
 * other subclass fails there.
 */
public abstract class HiltBankAccountActivationFragment extends MideZaActivationBaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Read outside the lock in componentManager; volatile ensures a manager published by one
     * thread is seen fully built by others.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager cachedComponentManager;
    public final Object componentManagerLock = new Object();
    public ContextWrapper contextWrapper;
    /**
     * Holds the FragmentGetContextFix flag result from initContext; when true, getContext keeps
     * returning the wrapper even after the superclass context turns null.
     */
    public boolean hasParentContext;
    /**
     * Set before the injector call, so an injection that throws is not retried on a later attach.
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
            hasParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects dependencies only once
    public void inject() {
        if (!injectionDone) {
            injectionDone = true;
            ((BankAccountFragmentInjector) generatedComponent()).injectBankAccountFragment((MideZaActivationBankAccountFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach both checks hold, so this returns null instead of building a
        // wrapper over a missing context.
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
        // Views inflated through the clone get a context wrapped around this fragment, so they can
        // resolve through its component.
        return result.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // Passes on a first attach or a re-attach to the same activity; a different activity fails
        // here, before initContext or inject run.
        dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initContext();
        // If both attach overloads run, the second pass does nothing: contextWrapper is already
        // set and injectionDone is true.
        inject();
    }
}
