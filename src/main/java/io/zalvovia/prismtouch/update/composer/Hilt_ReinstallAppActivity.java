package io.zalvovia.prismtouch.update.composer;

import android.content.Context;

import g.b_2;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import update.ReinstallAppActivityInjector;

import ne.e_2;

public abstract class Hilt_ReinstallAppActivity extends BaseActivity {
  /**
   * Once true, later inject() calls return at once, so dependencies are set only once.
   */
  public boolean injected = false;

  public Hilt_ReinstallAppActivity() {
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
    // Set before injecting, so a re-entrant call returns early, not injecting twice.
    injected = true;
    ((ReinstallAppActivityInjector) ((ne.c_2) e_2.a(this)).i0()).injectReinstallAppActivity((ReinstallAppActivity) e_2.a(this));
  }
}
