package io.zalvovia.prismtouch.keyboard.permission.presentation;

/**
 * Implemented by the activity component; sets what KeyReadContactPermissionActivity needs.
 */
public interface KeyReadContactPermissionActivityInjector {
  void injectKeyReadContactPermissionActivity(KeyReadContactPermissionActivity activity);
}
