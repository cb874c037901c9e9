/*
 * Fills OnBoardingActivity's injected fields once, when the activity's context first becomes
 * available. The constructor registers the listener, and that listener calls inject(). inject()
 * casts this activity to a GeneratedComponentManager, reads its component as an OnboardingInjector
 * and passes itself in as an OnBoardingActivity. The runtime object must be that type for the cast
 * to succeed.
 */
package io.zalvovia.prismtouch.onboarding.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import onboarding.OnboardingInjector;

public abstract class Hilt_OnBoardingActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_OnBoardingActivity() {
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

  @Override
  public void inject() {
    if (injected) {
      return;
    }
    // Set first, so a second context-available event or a direct call never injects the fields
    // twice.
    injected = true;
    ((OnboardingInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
        .injectOnBoardingActivity((OnBoardingActivity) UnsafeCasts.unsafeCast(this));
  }
}
