/*
 * Contract that HiltTransactionStatisticFragment casts its component to, so it can inject a
 * TransactionStatisticFragment.
 */
package app.valvonex.di;

import io.zalvovia.prismtouch.valvonex.composer.TransactionStatisticFragment;

public interface TransactionStatisticFragmentInjector {
    void injectTransactionStatisticFragment(TransactionStatisticFragment transactionStatisticFragment);
}
