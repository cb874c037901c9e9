/*
 * Implemented by a component that injects dependencies into ShippingLocationPickerActivity.
 */
package dk;

import io.zalvovia.prismtouch.settings.shipping.composer.ShippingLocationPickerActivity;

public interface ShippingLocationPickerInjector {
  void inject(ShippingLocationPickerActivity shippingLocationPickerActivity);
}
