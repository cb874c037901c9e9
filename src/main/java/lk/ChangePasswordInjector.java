package lk;

import io.zalvovia.prismtouch.settings.user.composer.ChangePasswordActivity;

/**
 * The activity component is cast to this; Hilt_ChangePasswordActivity.inject() calls it once.
 */
public interface ChangePasswordInjector {
  void inject(ChangePasswordActivity changePasswordActivity);
}
