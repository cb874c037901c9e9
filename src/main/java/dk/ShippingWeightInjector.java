/*
 * Implemented by a component that injects dependencies into ShippingWeightActivity.
 */
package dk;

import io.zalvovia.prismtouch.settings.shipping.composer.ShippingWeightActivity;

public interface ShippingWeightInjector {
  void inject(ShippingWeightActivity shippingWeightActivity);
}
