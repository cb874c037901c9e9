/*
 * Lets the dependency graph fill the injected fields of ShippingTrackingActivity.
 */
package tracking;

import io.zalvovia.prismtouch.shipping.tracking.composer.ShippingTrackingActivity;

public interface ShippingTrackingActivityInjector {
  void injectShippingTrackingActivity(ShippingTrackingActivity shippingTrackingActivity);
}
