/*
 * Contract for filling a TransactionDetailsEditActivity's dependencies, both presenters, in one
 * call.
 */
package app.dashboard.view;

import io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity;

public interface TransactionDetailsEditInjector {

  void injectTransactionDetailsEditActivity(TransactionDetailsEditActivity transactionDetailsEditActivity);
}
