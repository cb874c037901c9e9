package io.zalvovia.prismtouch.support.composer;

import android.content.Context;

import g.b_2;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import ne.e_2;

import app.support.binding.SupportActivityAttachable;

public abstract class Hilt_SupportActivity extends BaseActivity {
  /**
   * Once true, later inject() calls return at once, so dependencies are set only once.
   */
  public boolean injected = false;

  public Hilt_SupportActivity() {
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
    // Set before injecting, so a re-entrant call returns early.
    injected = true;
    ((SupportActivityAttachable) ((ne.c_2) e_2.a(this)).i0()).injectSupportActivity((SupportActivity) e_2.a(this));
  }
}
