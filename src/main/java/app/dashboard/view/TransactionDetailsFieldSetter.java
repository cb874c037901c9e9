/*
 * Static helper that puts a TransactionPresenter into TransactionDetailsActivity's presenter
 * field; the field must stay public for this to compile.
 */
package app.dashboard.view;

import io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsActivity;
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter;

public final class TransactionDetailsFieldSetter {
  public static void setPresenter(TransactionDetailsActivity instance,
                                  TransactionPresenter presenter) {
    instance.presenter = presenter;
  }
}
