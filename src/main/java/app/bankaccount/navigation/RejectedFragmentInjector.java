/*
 * HiltRejectedActivationFragment casts its generated component to this type and injects the
 * rejected fragment through it.
 */
package app.bankaccount.navigation;

import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationRejectedFragment;

public interface RejectedFragmentInjector {
  void injectRejectedFragment(MideZaActivationRejectedFragment rejectedFragment);
}
