/*
 * Abstract BaseActivity base that runs Hilt member injection for ReinstallAppActivity once, from a
 * listener registered in its constructor.
 */
package io.zalvovia.prismtouch.update.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import update.ReinstallAppActivityInjector;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ReinstallAppActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_ReinstallAppActivity() {
    super();
    // Registering during construction ensures the listener exists before the context attaches.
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
   * Reaches the component by casting this straight to GeneratedComponentManager, then to
   * ReinstallAppActivityInjector; both casts must hold at runtime.
   */
  @Override
  public void inject() {
    if (injected) {
      return;
    }
    injected = true;
    ((ReinstallAppActivityInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectReinstallAppActivity((ReinstallAppActivity) UnsafeCasts.unsafeCast(this));
  }
}
