package io.zalvovia.prismtouch.deeplink.composer

import io.reactivex.disposables.CompositeDisposable
import io.zalvovia.prismtouch.base.composer.BaseActivity

/**
 * A BaseActivity whose subclasses hold their subscriptions through disposables(), disposed with
 * the activity.
 */
abstract class BaseCoroutineActivity : BaseActivity() {
    fun disposables(): CompositeDisposable = compositeDisposable
}
