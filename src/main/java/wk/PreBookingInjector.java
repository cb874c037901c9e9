/*
 * Lets the dependency graph fill PreBookingActivity's injected fields.
 */
package wk;

import io.zalvovia.prismtouch.shipping.booking.composer.PreBookingActivity;

public interface PreBookingInjector {
  void inject(PreBookingActivity preBookingActivity);
}
