/*
 * Lets the dependency graph fill ZalvoNorActivity's injected fields.
 */
package wk;

import io.zalvovia.prismtouch.shipping.booking.composer.ZalvoNorActivity;

public interface ZalvoNorInjector {
  void inject(ZalvoNorActivity zalvoNorActivity);
}
