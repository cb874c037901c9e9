/*
 * Contract for filling a TransactionDetailsActivity's dependencies in one call.
 */
package app.dashboard.view;

import io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsActivity;

public interface TransactionDetailsInjector {

  void injectTransactionDetailsActivity(TransactionDetailsActivity transactionDetailsActivity);
}
