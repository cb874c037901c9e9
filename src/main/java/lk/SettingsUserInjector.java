package lk;

import io.zalvovia.prismtouch.settings.user.composer.SettingsUserActivity;

/**
 * The activity component is cast to this; Hilt_SettingsUserActivity.inject() calls it once.
 */
public interface SettingsUserInjector {
  void inject(SettingsUserActivity settingsUserActivity);
}
