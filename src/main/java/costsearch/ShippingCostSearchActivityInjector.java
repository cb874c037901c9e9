/*
 * A component implementing this fills a ShippingCostSearchActivity's injected dependencies in one
 * call.
 */
package costsearch;

import io.zalvovia.prismtouch.shipping.cost.search.composer.ShippingCostSearchActivity;

public interface ShippingCostSearchActivityInjector {
  void injectShippingCostSearchActivity(ShippingCostSearchActivity shippingCostSearchActivity);
}
