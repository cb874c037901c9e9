/*
 * Static helpers that put the two presenters TransactionDetailsEditActivity uses into its public
 * fields, one field per method. Each setter writes only its own field, so both must be called to
 * fill the activity.
 */
package app.dashboard.view;

import io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity;
import io.zalvovia.prismtouch.dashboard.presenter.EditTransactionPresenter;
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter;

public final class TransactionDetailsEditFieldSetter {
  /**
   * Fills editTransactionPresenter, which is separate from the TransactionPresenter below.
   */
  public static void setEditPresenter(TransactionDetailsEditActivity instance,
                                      EditTransactionPresenter editPresenter) {
    instance.editTransactionPresenter = editPresenter;
  }

  public static void setTransactionPresenter(TransactionDetailsEditActivity instance,
                                             TransactionPresenter transactionPresenter) {
    instance.transactionPresenter = transactionPresenter;
  }
}
