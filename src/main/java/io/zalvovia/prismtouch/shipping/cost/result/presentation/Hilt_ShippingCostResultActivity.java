package io.zalvovia.prismtouch.shipping.cost.result.presentation;

import android.content.Context;

import mvi.BookingReviewItem;

import g.b_2;

import io.zalvovia.prismtouch.base.mvi.MviBaseActivity;

import ne.e_2;

import costresult.ShippingCostResultActivityInjector;

public abstract class Hilt_ShippingCostResultActivity<I, A, R, VS extends BookingReviewItem> extends MviBaseActivity<I, A, R, VS> {
  /**
   * Once true, later inject() calls return at once, so dependencies are set only once.
   */
  public boolean injected = false;

  public Hilt_ShippingCostResultActivity() {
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
    ((ShippingCostResultActivityInjector) ((ne.c_2) e_2.a(this)).i0()).injectShippingCostResultActivity((ShippingCostResultActivity) e_2.a(this));
  }
}
