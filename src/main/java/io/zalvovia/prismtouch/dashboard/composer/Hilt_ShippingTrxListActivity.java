/*
 * Wires the shipping transaction list activity to its injector: a listener added in the
 * constructor calls inject as soon as a context is available, and inject runs the
 * ShippingTrxListInjector on this activity only once.
 */
package io.zalvovia.prismtouch.dashboard.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

import app.dashboard.view.ShippingTrxListInjector;

/**
 * Hilt_ShippingTrxListActivity
 * A generated class responsible for inject ShippingTrxListActivity fields.
 */
public abstract class Hilt_ShippingTrxListActivity extends BaseActivity {
    /**
     * Starts false; inject sets it to true before injecting, so it counts a started injection
     * rather than a completed one.
     */
    public boolean injected8 = false;

    public Hilt_ShippingTrxListActivity() {
        super();
        registerContextListener8();
    }

    /**
     * The anonymous listener holds a reference to this activity and does nothing but call inject.
     */
    private void registerContextListener8() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public void inject() {
        if (!injected8) {
            // A repeated inject call, whether direct or from the listener, finds the flag true and
            // returns at once.
            injected8 = true;
            // unsafeCast returns this object unchecked; the explicit casts that follow fail with
            // ClassCastException if the component does not fit.
            ShippingTrxListInjector injector = ((ShippingTrxListInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.injectShippingTrxListActivity((ShippingTrxListActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
