/*
 * Maps each OpenCreateTransactionMenu action to a MenuResult saying whether the create-transaction
 * menu may open. The decision uses only the action's result code, and the mapping runs on the
 * RxJava io scheduler.
 */
package app.gettingstarted.transformers

import android.app.Activity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class ActivityResultTransformer :
    ObservableTransformer<GettingStartedAction.OpenCreateTransactionMenu, MenuResult.OpenCreateTransactionMenu> {
    override fun apply(upstream: Observable<GettingStartedAction.OpenCreateTransactionMenu>): ObservableSource<MenuResult.OpenCreateTransactionMenu> {
        // Emits one result per incoming action, and work downstream continues on an io thread
        // rather than the caller's thread.
        return upstream.observeOn(io.reactivex.schedulers.Schedulers.io())
            .map { toActivityResultEvent(it) }
    }

    /**
     * Any result code other than Activity.RESULT_OK, RESULT_CANCELED included, gives canOpen =
     * false.
     */
    private fun toActivityResultEvent(it: GettingStartedAction.OpenCreateTransactionMenu) =
        MenuResult.OpenCreateTransactionMenu(canOpen = it.resultCode == Activity.RESULT_OK)
}
