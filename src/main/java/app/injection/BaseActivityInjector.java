package app.injection;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

/**
 * Injects an activity that extends BaseActivity without a Hilt_ class of its own: BaseActivity's
 * fields, then the subclass's.
 */
public interface BaseActivityInjector {
    void injectBaseActivity(BaseActivity activity);
}
