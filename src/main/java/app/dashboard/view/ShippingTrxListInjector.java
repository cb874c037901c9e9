/*
 * Contract for filling a ShippingTrxListActivity's dependencies in one call.
 */
package app.dashboard.view;

import io.zalvovia.prismtouch.dashboard.composer.ShippingTrxListActivity;

public interface ShippingTrxListInjector {

  void injectShippingTrxListActivity(ShippingTrxListActivity shippingTrxListActivity);
}
