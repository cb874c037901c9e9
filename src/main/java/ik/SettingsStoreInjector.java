package ik;

import io.zalvovia.prismtouch.settings.store.composer.SettingsStoreActivity;

/**
 * The activity component is cast to this; Hilt_SettingsStoreActivity.inject() calls it once.
 */
public interface SettingsStoreInjector {
  void inject(SettingsStoreActivity settingsStoreActivity);
}
