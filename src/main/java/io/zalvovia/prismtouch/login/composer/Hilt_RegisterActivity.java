/*
 * Fills RegisterActivity's injected fields once, when the activity's context first becomes
 * available. The constructor registers the listener, and that listener calls inject(). inject()
 * reads this activity's component as a RegisterInjector and hands it this instance cast to
 * RegisterActivity. Any other runtime type fails that cast with a ClassCastException.
 */
package io.zalvovia.prismtouch.login.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import login.RegisterInjector;

public abstract class Hilt_RegisterActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_RegisterActivity() {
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
    // Set ahead of the injector call, so every call after the first returns at the guard, whether
    // the first succeeded or threw.
    injected = true;
    ((RegisterInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
        .injectRegisterActivity((RegisterActivity) UnsafeCasts.unsafeCast(this));
  }
}
