package io.zalvovia.prismtouch.search.composer

import android.view.View
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.base.view.showKeyboard

/**
 * Base of the search screen: the view helpers its result, hint and error states are switched with.
 */
abstract class BaseSearchActivity : BaseActivity() {

    protected fun show(view: View) = view.show()

    protected fun hide(view: View) = view.hide()

    protected fun showKeyboard(view: View, activity: BaseActivity) = view.showKeyboard(activity)
}
