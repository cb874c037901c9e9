/*
 * HiltBenefitActivationFragment casts its generated component to this type and injects through it
 * once.
 */
package app.bankaccount.navigation;

import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaBenefitFragment;

public interface BenefitFragmentInjector {
  void injectBenefitFragment(MideZaBenefitFragment benefitFragment);
}
