/*
 * Decides, from the update type stream, whether to show a soft update dialog or open the force
 * update screen. observeForceUpdate subscribes on the io scheduler and replaces any stream error
 * with a no-update value. It then drops no-update values and hands the rest, on the main thread,
 * to showUpdateByType, which branches on the type code. The subscription ends when the navi
 * component reports DESTROY. The Context passed in must be able to show dialogs and start
 * activities.
 */
package update

import android.content.Context
import android.content.Intent
import com.trello.navi2.Event
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.update.composer.ForceUpdateActivity
import io.zalvovia.prismtouch.update.model.UpdateType
import app.util.Logger

class ForceUpdateController(private val updatePresenter: UpdatePresenter) {

    companion object {
        private val TAG = ForceUpdateController::class.java.simpleName

        /**
         * Ignores the throwable and emits a single no-update value, so errors from the loader
         * never reach logError; that value is then dropped by the filter.
         */
        private fun fallbackToNoUpdate(throwable: Throwable): io.reactivex.Observable<UpdateType> {
            return io.reactivex.Observable.just(UpdateType.createNoUpdateType())
        }

        /**
         * Only NO_UPDATE is dropped; values other than TYPE_SOFT and TYPE_FORCE still pass and are then ignored by
         * showUpdateByType.
         */
        private fun isUpdateRequired(updateType: UpdateType): Boolean {
            return updateType.type != UpdateType.NO_UPDATE
        }

        private fun handleUpdateType(forceUpdateController: ForceUpdateController,
                                     context: Context,
                                     updateType: UpdateType) {
            forceUpdateController.showUpdateByType(context, updateType.type)
        }

        private fun logError(error: Throwable) {
            Logger.error(
                TAG, "Error in show force update information", error)
        }

        private fun logComplete() {
            Logger.debug(TAG, "Complete in show force update information")
        }
    }

    fun showUpdateByType(context: Context, updateType: Int) {
        // Type codes other than TYPE_SOFT and TYPE_FORCE fall through without any action.
        when (updateType) {
            UpdateType.TYPE_SOFT -> showSoftUpdate(context)
            UpdateType.TYPE_FORCE -> launchForceUpdateActivity(context)
        }
    }

    fun showSoftUpdate(context: Context) {
        ViewUtils.showUpdateDialog(context)
    }

    /**
     * The returned disposable is not kept, so only the DESTROY event from naviComponent, or the
     * stream's own completion, ends the subscription.
     */
    fun observeForceUpdate(context: Context, naviComponent: com.trello.navi2.NaviComponent) {
        // The fallback comes before the filter so its value is filtered too, and observeOn
        // precedes subscribe so handleUpdateType runs on the io.reactivex.android.schedulers.AndroidSchedulers.mainThread() scheduler.
        updatePresenter.getUpdateTypeStream()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .onErrorResumeNext { throwable: Throwable ->
                fallbackToNoUpdate(throwable)
            }
            .filter { updateType ->
                isUpdateRequired(updateType)
            }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(
                com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY)
            )
            .subscribe(
                { updateType ->
                    handleUpdateType(this, context, updateType)
                },
                { error ->
                    logError(error)
                },
                { logComplete() }
            )
    }

    fun launchForceUpdateActivity(context: Context) {
        val intent = Intent(context, ForceUpdateActivity::class.java)
        // NEW_TASK lets a non-activity Context start the screen, and CLEAR_TASK removes the
        // existing task, so back navigation cannot return past the force update screen.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

}
