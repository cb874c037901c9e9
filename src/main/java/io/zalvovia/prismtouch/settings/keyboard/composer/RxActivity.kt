package io.zalvovia.prismtouch.settings.keyboard.composer

import com.trello.navi2.NaviComponent
import io.zalvovia.prismtouch.base.composer.BaseActivity

/**
 * A BaseActivity whose subclasses read its lifecycle event source through lifecycleSubject().
 */
abstract class RxActivity : BaseActivity() {
    fun lifecycleSubject(): NaviComponent = naviComponent
}
