/*
 * Lets the dependency graph fill OnBoardingActivity's injected fields.
 */
package onboarding;

import io.zalvovia.prismtouch.onboarding.composer.OnBoardingActivity;

public interface OnboardingInjector {
  void injectOnBoardingActivity(OnBoardingActivity onBoardingActivity);
}
