package io.zalvovia.prismtouch.settings.composer;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

/**
 * Base of SettingsActivity; its fields are set by the activity component's injectBaseActivity,
 * which the base registers for when the context becomes available.
 */
public abstract class Hilt_SettingsActivity extends BaseActivity {
}
