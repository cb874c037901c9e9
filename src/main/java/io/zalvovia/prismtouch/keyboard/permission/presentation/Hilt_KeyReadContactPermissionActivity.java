/*
 * Fills KeyReadContactPermissionActivity's injected fields once, when the activity's context first
 * becomes available. The constructor registers a context-available listener, and that listener
 * calls inject(). inject() takes the component held by this activity as a
 * KeyReadContactPermissionActivityInjector and passes itself in. Both casts require the runtime
 * object to be a GeneratedComponentManagerHolder and a KeyReadContactPermissionActivity.
 */
package io.zalvovia.prismtouch.keyboard.permission.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

import io.zalvovia.prismtouch.base.mvi.MviBaseActivity;

import mvi.MviViewState;

public abstract class Hilt_KeyReadContactPermissionActivity<I, A, R, VS extends MviViewState> extends MviBaseActivity<I, A, R, VS> {
  public boolean injected = false;

  public Hilt_KeyReadContactPermissionActivity() {
    super();
    registerInjectionListener();
  }

  // Injects the activity's dependencies once its context becomes available.
  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    if (injected) {
      return;
    }
    // The flag is set before the injector runs, so any later call returns early, even one made
    // after an injection that threw.
    injected = true;
    ((KeyReadContactPermissionActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectKeyReadContactPermissionActivity((KeyReadContactPermissionActivity) UnsafeCasts.unsafeCast(this));
  }
}
