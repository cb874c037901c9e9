package io.zalvovia.prismtouch.admin.composer

import io.zalvovia.prismtouch.base.composer.BaseActivity

/**
 * Base of the admin screens: a BaseActivity whose subclasses add their subscriptions to the
 * inherited compositeDisposable, which is disposed on destroy.
 */
abstract class DisposableBaseActivity : BaseActivity()
