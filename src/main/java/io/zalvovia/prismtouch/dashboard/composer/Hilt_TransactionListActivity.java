/*
 * Connects the transaction list activity to TransactionListInjector: a listener registered during
 * construction calls inject once a context exists, and a boolean guard limits the injection to one
 * run per activity instance.
 */
package io.zalvovia.prismtouch.dashboard.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

import app.dashboard.view.TransactionListInjector;

/**
 * Hilt_TransactionListActivity
 * A generated class responsible for inject TransactionListActivity fields.
 */
public abstract class Hilt_TransactionListActivity extends BaseActivity {
    /**
     * false means inject has not run yet; true means injection was attempted, even if it threw
     * partway through.
     */
    public boolean injected11 = false;

    public Hilt_TransactionListActivity() {
        super();
        // Registering here means subclasses need not call inject themselves, because the listener
        // does it once the context is available.
        registerContextListener11();
    }

    private void registerContextListener11() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public void inject() {
        // This check lets only the first call through, so repeated calls never inject the activity
        // twice.
        if (!injected11) {
            injected11 = true;
            TransactionListInjector injector = ((TransactionListInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            // The activity is passed to the injector cast to TransactionListActivity; an instance
            // of any other type fails with ClassCastException.
            injector.injectTransactionListActivity((TransactionListActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
