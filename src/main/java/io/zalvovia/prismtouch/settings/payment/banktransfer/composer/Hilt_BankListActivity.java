package io.zalvovia.prismtouch.settings.payment.banktransfer.composer;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

/**
 * Base of BankListActivity; its fields are set by the activity component's injectBaseActivity,
 * which BaseActivity registers for when the context becomes available.
 */
public abstract class Hilt_BankListActivity extends BaseActivity {
}
