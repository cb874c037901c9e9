/*
 * Static helper that puts a DashboardPresenter into ArchivedActivity's transactionListPresenter
 * field, so the field's name differs from the presenter type.
 */
package app.dashboard.view;

import app.dashboard2.DashboardPresenter;

import io.zalvovia.prismtouch.dashboard.composer.ArchivedActivity;

public final class ArchivedFieldSetter {
  public static void setPresenter(ArchivedActivity instance, DashboardPresenter presenter) {
    instance.transactionListPresenter = presenter;
  }
}
