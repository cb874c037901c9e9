package io.zalvovia.prismtouch.shipping.cost.search.composer;

import android.content.Context;

import g.b_2;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import costsearch.ShippingCostSearchActivityInjector;

import ne.e_2;

public abstract class Hilt_ShippingCostSearchActivity extends BaseActivity {
  /**
   * Once true, later inject() calls return at once, so dependencies are set only once.
   */
  public boolean injected = false;

  public Hilt_ShippingCostSearchActivity() {
    super();
    registerInjectionListener();
  }

  // Injects the activity's dependencies once its context becomes available.
  private void registerInjectionListener() {
    addOnContextAvailableListener(new b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    if (injected) {
      return;
    }
    // Set before injecting, so a re-entrant call returns early instead of injecting twice.
    injected = true;
    ((ShippingCostSearchActivityInjector) ((ne.c_2) e_2.a(this)).i0()).injectShippingCostSearchActivity((ShippingCostSearchActivity) e_2.a(this));
  }
}
