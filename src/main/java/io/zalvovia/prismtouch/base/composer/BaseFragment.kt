/*
 * Base fragment that gives subclasses a shared disposable container tied to the view lifecycle and
 * a navigation call that skips actions the current destination does not define.
 */
package io.zalvovia.prismtouch.base.composer

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.trello.navi2.component.support.NaviFragment
import io.reactivex.disposables.CompositeDisposable

open class BaseFragment : NaviFragment() {

    val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the container usable, so subscriptions added when
        // the view is recreated stay active.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * Navigates only when the current destination defines the action, avoiding the exception
     * NavController.navigate throws otherwise.
     */
    fun navigateSafely(navController: NavController, action: NavDirections) {
        if (navController.currentDestination != null) {
            navController.currentDestination?.getAction(action.actionId)?.apply {
                navController.navigate(action)
            }
        }
    }
}
