package ik;

import io.zalvovia.prismtouch.settings.store.composer.ResetStoreActivity;

/**
 * The activity component is cast to this; Hilt_ResetStoreActivity.inject() calls it once.
 */
public interface ResetStoreInjector {
  void inject(ResetStoreActivity resetStoreActivity);
}
