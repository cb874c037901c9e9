package io.zalvovia.prismtouch.base

import com.trello.navi2.NaviComponent
import io.zalvovia.prismtouch.base.composer.BaseActivity

/**
 * A BaseActivity whose subclasses read its lifecycle event source as component.
 */
abstract class NaviComponentActivity : BaseActivity() {
    val component: NaviComponent
        get() = naviComponent
}
