/*
 * Generic MviBaseActivity base that injects SupportTutorialActivity's dependencies through Hilt
 * once its context is ready; I, A, R and VS are only forwarded, with VS bounded by MviViewState.
 */
package io.zalvovia.prismtouch.support.tutorial.presentation;

import android.content.Context;

import mvi.MviViewState;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.mvi.MviBaseActivity;

import dagger.hilt.internal.UnsafeCasts;

import supporttutorial.SupportTutorialActivityInjector;

public abstract class Hilt_SupportTutorialActivity<I, A, R, VS extends MviViewState> extends MviBaseActivity<I, A, R, VS> {
  public boolean injected = false;

  public Hilt_SupportTutorialActivity() {
    super();
    // Called from the constructor, before any context exists, so the first context callback cannot
    // be missed.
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

  @Override
  public void inject() {
    if (injected) {
      return;
    }
    // The flag flips before the component call, so if that call throws, a later inject() will not
    // retry it.
    injected = true;
    ((SupportTutorialActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSupportTutorialActivity((SupportTutorialActivity) UnsafeCasts.unsafeCast(this));
  }
}
