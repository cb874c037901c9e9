/*
 * HiltCompletedActivationFragment casts its generated component to this type, then injects the
 * completed fragment through it.
 */
package app.bankaccount.navigation;

import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationCompletedFragment;

public interface CompletedFragmentInjector {
  void injectCompletedFragment(MideZaActivationCompletedFragment completedFragment);
}
