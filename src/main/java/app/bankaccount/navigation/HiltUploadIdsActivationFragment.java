/*
 * Connects MideZaActivationUploadIdsFragment to Hilt. On attach, the host context is wrapped once,
 * then the generated component, created lazily by componentManager, is cast to
 * UploadIdsFragmentInjector to inject this fragment at most once per instance. The wrapped context
 * also backs getContext, a cloned layout inflater feeds inflated views a fragment-bound context,
 * and view models come from a Hilt factory.
 */
package app.bankaccount.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationBaseFragment;
import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationUploadIdsFragment;

/**
 * Base for MideZaActivationUploadIdsFragment only; inject() casts this to that type, so any
 * other subclass fails there.
 */
public abstract class HiltUploadIdsActivationFragment extends MideZaActivationBaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so a manager written under the lock is fully visible to threads taking the unlocked
     * fast path.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager cachedComponentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Null before attach; initContext fills it once and never clears it.
     */
    public ContextWrapper contextWrapper;
    public boolean hasParentContext;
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
        // Every caller, including inject, gets the same cached manager after the first build.
        return cachedComponentManager;
    }

    public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    public final void initContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Flag result from FragmentGetContextFix, stored as hasParentContext and read by
            // getContext.
            hasParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects dependencies only once
    public void inject() {
        if (!injectionDone) {
            injectionDone = true;
            ((UploadIdsFragmentInjector) generatedComponent()).injectUploadIdsFragment((MideZaActivationUploadIdsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !hasParentContext) {
            // After detach the superclass context is null; this returns null unless
            // hasParentContext was true, in which case the earlier wrapper is returned.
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
        // Runs after super.onAttach so initContext sees the host context.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the parent inflater so views inflated here get a context tied to this fragment.
        return result.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // Fails only when an earlier attach's wrapper points at a different activity; a first
        // attach or same-activity re-attach passes.
        dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
