package io.zalvovia.prismtouch.tutorial.presentation;

import android.content.Context;

import mvi.BookingReviewItem;

import g.b_2;

import io.zalvovia.prismtouch.base.mvi.MviBaseActivity;

import ne.e_2;

import tutorial.TutorialActivityInjector;

public abstract class Hilt_TutorialActivity<I, A, R, VS extends BookingReviewItem> extends MviBaseActivity<I, A, R, VS> {
  /**
   * Once true, later inject() calls return at once, so dependencies are set only once.
   */
  public boolean injected = false;

  public Hilt_TutorialActivity() {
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
    ((TutorialActivityInjector) ((ne.c_2) e_2.a(this)).i0()).injectTutorialActivity((TutorialActivity) e_2.a(this));
  }
}
