/*
 * Contract used by HiltFragmentBase to inject a TransactionFragment once.
 */
package app.dashboard.view;

import io.zalvovia.prismtouch.dashboard.composer.TransactionFragment;

public interface TransactionFragmentInjector {

  void inject(TransactionFragment transactionFragment);
}
