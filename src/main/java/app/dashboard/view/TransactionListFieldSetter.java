/*
 * Static helper that puts a DashboardPresenter into TransactionListActivity's
 * transactionListPresenter field, which must stay public.
 */
package app.dashboard.view;

import app.dashboard2.DashboardPresenter;

import io.zalvovia.prismtouch.dashboard.composer.TransactionListActivity;

public final class TransactionListFieldSetter {
  public static void setPresenter(TransactionListActivity instance, DashboardPresenter presenter) {
    instance.transactionListPresenter = presenter;
  }
}
