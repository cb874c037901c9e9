/*
 * Implemented by a component that injects dependencies into ShippingOriginActivity.
 */
package dk;

import io.zalvovia.prismtouch.settings.shipping.composer.ShippingOriginActivity;

public interface ShippingOriginInjector {
  void inject(ShippingOriginActivity shippingOriginActivity);
}
