/*
 * Performs a single injection for the transaction details activity, starting from a listener that
 * the constructor registers for context availability and ending with
 * TransactionDetailsInjector.injectTransactionDetailsActivity receiving this activity.
 */
package io.zalvovia.prismtouch.dashboard.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

import app.dashboard.view.TransactionDetailsInjector;

/**
 * Hilt_TransactionDetailsActivity
 * A generated class responsible for inject TransactionDetailsActivity fields.
 */
public abstract class Hilt_TransactionDetailsActivity extends BaseActivity {
    /**
     * This flag guards the inject method: false means no injection has started for this instance
     * yet.
     */
    public boolean injected9 = false;

    public Hilt_TransactionDetailsActivity() {
        super();
        // The listener is registered after super() returns, so the base activity is constructed
        // before the listener is attached.
        registerContextListener9();
    }

    private void registerContextListener9() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public void inject() {
        // Only the first inject call passes this check, so later calls leave the injected fields
        // as they are.
        if (!injected9) {
            injected9 = true;
            // The component returned by generatedComponent must implement
            // TransactionDetailsInjector, or this cast fails with ClassCastException.
            TransactionDetailsInjector injector = ((TransactionDetailsInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            // This activity is cast to TransactionDetailsActivity before injection, so any
            // subclass other than that one fails with ClassCastException here.
            injector.injectTransactionDetailsActivity((TransactionDetailsActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
