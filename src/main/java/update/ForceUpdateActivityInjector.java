/*
 * Lets the dependency graph fill ForceUpdateActivity's injected fields.
 */
package update;

import io.zalvovia.prismtouch.update.composer.ForceUpdateActivity;

public interface ForceUpdateActivityInjector {
  void injectForceUpdateActivity(ForceUpdateActivity forceUpdateActivity);
}
