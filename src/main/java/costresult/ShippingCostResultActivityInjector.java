/*
 * A component implementing this fills a ShippingCostResultActivity's injected dependencies in one
 * call.
 */
package costresult;

import io.zalvovia.prismtouch.shipping.cost.result.presentation.ShippingCostResultActivity;

public interface ShippingCostResultActivityInjector {
  void injectShippingCostResultActivity(ShippingCostResultActivity shippingCostResultActivity);
}
