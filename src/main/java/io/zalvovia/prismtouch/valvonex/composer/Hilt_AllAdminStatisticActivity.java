package io.zalvovia.prismtouch.valvonex.composer;

import android.content.Context;

import g.b_2;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import ne.e_2;

import app.valvonex.di.AllAdminStatisticActivityInjector;

public abstract class Hilt_AllAdminStatisticActivity extends BaseActivity {
  /**
   * Once true, later inject() calls return at once, so dependencies are set only once.
   */
  public boolean injected = false;

  public Hilt_AllAdminStatisticActivity() {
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
    ((AllAdminStatisticActivityInjector) ((ne.c_2) e_2.a(this)).i0()).injectAllAdminStatisticActivity((AllAdminStatisticActivity) e_2.a(this));
  }
}
