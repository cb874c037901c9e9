package io.zalvovia.prismtouch.keyboard.prismtouch.composer;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

/**
 * Base of KeyboardSettingActivity; its fields are set by the activity component's
 * injectBaseActivity, which the base registers for when the context becomes available.
 */
public abstract class Hilt_KeyboardSettingActivity extends BaseActivity {
}
