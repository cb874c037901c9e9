/*
 * Implemented by a component that injects dependencies into ShippingProviderActivity.
 */
package dk;

import io.zalvovia.prismtouch.settings.shipping.composer.ShippingProviderActivity;

public interface ShippingProviderInjector {
  void inject(ShippingProviderActivity shippingProviderActivity);
}
