/*
 * Gives the customer list activity a one-time field injection: the constructor registers a context
 * listener, and once a context is available the listener calls inject, which passes this activity
 * to the component's CustomerListInjector.
 */
package io.zalvovia.prismtouch.customer.list.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

import customerdi.CustomerListInjector;

/**
 * Hilt_CustomerListActivity
 * A generated class responsible for inject CustomerListActivity fields.
 */
public abstract class Hilt_CustomerListActivity extends BaseActivity {
    /**
     * Stays false until the first inject call runs, then blocks every later call from injecting
     * again.
     */
    public boolean injected6 = false;

    public Hilt_CustomerListActivity() {
        super();
        registerContextListener6();
    }

    private void registerContextListener6() {
        // The listener is added in the constructor so it is in place before the activity receives
        // its context.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public void inject() {
        if (!injected6) {
            // The flag is set before the injector runs, so a second call, such as one from the
            // listener, returns without injecting again.
            injected6 = true;
            // If this object is not a GeneratedComponentManagerHolder, or its component is not a
            // CustomerListInjector, a ClassCastException is thrown here.
            CustomerListInjector injector = ((CustomerListInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.injectCustomerListActivity((CustomerListActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
