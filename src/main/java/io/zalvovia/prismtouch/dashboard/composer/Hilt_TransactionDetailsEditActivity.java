/*
 * Sets up field injection for the transaction edit activity: the constructor registers a
 * context-available listener, and when it fires, inject gets TransactionDetailsEditInjector from
 * the component and injects this activity, at most once per instance.
 */
package io.zalvovia.prismtouch.dashboard.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

import app.dashboard.view.TransactionDetailsEditInjector;

/**
 * Hilt_TransactionDetailsEditActivity
 * A generated class responsible for inject TransactionDetailsEditActivity fields.
 */
public abstract class Hilt_TransactionDetailsEditActivity extends BaseActivity {
    /**
     * This field is public and not synchronized; inject reads it and sets it to true before any
     * injection work begins.
     */
    public boolean injected10 = false;

    public Hilt_TransactionDetailsEditActivity() {
        super();
        registerContextListener10();
    }

    /**
     * Called only from the constructor, this adds a listener whose only action is to call inject.
     */
    private void registerContextListener10() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public void inject() {
        // Once the first call sets the flag, any later call, from the listener or elsewhere,
        // returns without injecting.
        if (!injected10) {
            injected10 = true;
            // The cast chain goes this object, then GeneratedComponentManagerHolder, then its
            // generated component, then TransactionDetailsEditInjector; a mismatch at either
            // explicit cast throws ClassCastException.
            TransactionDetailsEditInjector injector = ((TransactionDetailsEditInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.injectTransactionDetailsEditActivity((TransactionDetailsEditActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
