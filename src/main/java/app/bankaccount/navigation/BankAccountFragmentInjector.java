/*
 * HiltBankAccountActivationFragment casts its generated component to this type and calls it to
 * inject its fragment.
 */
package app.bankaccount.navigation;

import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationBankAccountFragment;

public interface BankAccountFragmentInjector {
  void injectBankAccountFragment(MideZaActivationBankAccountFragment bankAccountFragment);
}
