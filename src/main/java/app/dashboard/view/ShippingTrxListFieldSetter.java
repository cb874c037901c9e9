/*
 * Static helper that puts a DashboardPresenter into ShippingTrxListActivity's
 * transactionListPresenter field, which must stay public.
 */
package app.dashboard.view;

import app.dashboard2.DashboardPresenter;

import io.zalvovia.prismtouch.dashboard.composer.ShippingTrxListActivity;

public final class ShippingTrxListFieldSetter {
  public static void setPresenter(ShippingTrxListActivity instance, DashboardPresenter presenter) {
    instance.transactionListPresenter = presenter;
  }
}
