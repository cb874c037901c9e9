/*
 * Abstract BaseActivity base that asks its Hilt component to inject AllProductStatisticActivity, a
 * single time, once the context-available callback runs.
 */
package io.zalvovia.prismtouch.valvonex.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

import app.valvonex.di.AllProductStatisticActivityInjector;

public abstract class Hilt_AllProductStatisticActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_AllProductStatisticActivity() {
    super();
    // Set up during construction so the callback is waiting before any context is attached.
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
   * Requires this to be an AllProductStatisticActivity whose component implements
   * AllProductStatisticActivityInjector; the unchecked casts throw otherwise.
   */
  @Override
  public void inject() {
    if (injected) {
      return;
    }
    injected = true;
    ((AllProductStatisticActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAllProductStatisticActivity((AllProductStatisticActivity) UnsafeCasts.unsafeCast(this));
  }
}
