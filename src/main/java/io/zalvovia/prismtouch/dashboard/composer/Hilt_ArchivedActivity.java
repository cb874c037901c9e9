/*
 * Injects an ArchivedActivity once: the constructor adds a context-available listener, and that
 * listener triggers inject, which gets the ArchivedInjector from this activity's component and
 * hands the activity to it.
 */
package io.zalvovia.prismtouch.dashboard.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

import app.dashboard.view.ArchivedInjector;

/**
 * Hilt_ArchivedActivity
 * A generated class responsible for inject ArchivedActivity fields.
 */
public abstract class Hilt_ArchivedActivity extends BaseActivity {
    /**
     * Set to true on the first inject call and never cleared here, so injection happens at most
     * once per instance.
     */
    public boolean injected7 = false;

    public Hilt_ArchivedActivity() {
        super();
        // Registration happens after super() finishes, so the base activity exists before the
        // listener is attached.
        registerContextListener7();
    }

    private void registerContextListener7() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public void inject() {
        if (!injected7) {
            // The flag is set before the component is fetched, so an exception during injection
            // still leaves it true and later calls skip the work.
            injected7 = true;
            // The component is reached by casting this object to GeneratedComponentManagerHolder
            // and its component to ArchivedInjector.
            ArchivedInjector injector = ((ArchivedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.injectArchivedActivity((ArchivedActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
