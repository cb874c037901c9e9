/*
 * Contract for filling a TransactionListActivity's dependencies in one call.
 */
package app.dashboard.view;

import io.zalvovia.prismtouch.dashboard.composer.TransactionListActivity;

public interface TransactionListInjector {

  void injectTransactionListActivity(TransactionListActivity transactionListActivity);
}
