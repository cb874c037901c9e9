/*
 * Abstract BaseActivity base that runs Hilt member injection for ShippingCostSearchActivity
 * exactly once, started by a context-available listener added in the constructor.
 */
package io.zalvovia.prismtouch.shipping.cost.search.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import costsearch.ShippingCostSearchActivityInjector;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ShippingCostSearchActivity extends BaseActivity {
  /**
   * Public one-shot guard; true means injection has already started, so inject() returns
   * immediately.
   */
  public boolean injected = false;

  public Hilt_ShippingCostSearchActivity() {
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
   * Requires that this object is a ShippingCostSearchActivity and that its generated component
   * implements ShippingCostSearchActivityInjector, or the casts throw ClassCastException.
   */
  @Override
  public void inject() {
    if (injected) {
      return;
    }
    injected = true;
    ((ShippingCostSearchActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectShippingCostSearchActivity((ShippingCostSearchActivity) UnsafeCasts.unsafeCast(this));
  }
}
