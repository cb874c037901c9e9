package io.zalvovia.prismtouch.settings.payment.midtrans.composer;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

/**
 * Base of MidtransBenefitActivity; its fields are set by the activity component's injectBaseActivity,
 * which BaseActivity registers for when the context becomes available.
 */
public abstract class Hilt_MidtransBenefitActivity extends BaseActivity {
}
