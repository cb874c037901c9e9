/*
 * Lets the dependency graph fill ChangePasswordActivity's injected fields.
 */
package usersettings;

import io.zalvovia.prismtouch.settings.user.composer.ChangePasswordActivity;

public interface ChangePasswordInjector {
  void inject(ChangePasswordActivity changePasswordActivity);
}
