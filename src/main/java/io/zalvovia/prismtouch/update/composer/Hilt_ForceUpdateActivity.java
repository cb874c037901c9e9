/*
 * Abstract BaseActivity base that injects ForceUpdateActivity's dependencies through Hilt once,
 * when its context becomes available.
 */
package io.zalvovia.prismtouch.update.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

import update.ForceUpdateActivityInjector;

public abstract class Hilt_ForceUpdateActivity extends BaseActivity {
  /**
   * Stays true after the first inject(), blocking any repeat.
   */
  public boolean injected = false;

  public Hilt_ForceUpdateActivity() {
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

  /**
   * This casts the activity itself to GeneratedComponentManager to reach the component, not to a
   * holder, so the concrete activity must implement that interface.
   */
  @Override
  public void inject() {
    if (injected) {
      return;
    }
    injected = true;
    ((ForceUpdateActivityInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectForceUpdateActivity((ForceUpdateActivity) UnsafeCasts.unsafeCast(this));
  }
}
