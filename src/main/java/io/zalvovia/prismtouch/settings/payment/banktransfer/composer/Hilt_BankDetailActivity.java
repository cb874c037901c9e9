package io.zalvovia.prismtouch.settings.payment.banktransfer.composer;

import io.zalvovia.prismtouch.base.view.AddEditModeActivity;

/**
 * Base of BankDetailActivity; its fields are set by the activity component's injectBaseActivity,
 * which BaseActivity registers for when the context becomes available.
 */
public abstract class Hilt_BankDetailActivity extends AddEditModeActivity {
}
