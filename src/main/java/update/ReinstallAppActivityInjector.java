/*
 * Lets the dependency graph fill ReinstallAppActivity's injected fields.
 */
package update;

import io.zalvovia.prismtouch.update.composer.ReinstallAppActivity;

public interface ReinstallAppActivityInjector {
  void injectReinstallAppActivity(ReinstallAppActivity reinstallAppActivity);
}
