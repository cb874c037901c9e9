/*
 * HiltUploadIdsActivationFragment casts its generated component to this type and injects the
 * upload-ids fragment through it.
 */
package app.bankaccount.navigation;

import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationUploadIdsFragment;

public interface UploadIdsFragmentInjector {
  void injectUploadIdsFragment(MideZaActivationUploadIdsFragment uploadIdsFragment);
}
