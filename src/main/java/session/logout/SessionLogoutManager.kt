/*
 * Runs two logout flows as RxJava chains: one after the token-expired message dialog, and one
 * after the user answers a logout confirmation dialog. Both show a LoadingDialog before switching
 * to the io scheduler. There they enqueue a LogoutJob and send a broadcast to CookiesReceiver,
 * then wait on an observable supplied by the caller. On its result or error they dismiss the
 * dialog, cancel notifications, post a LogoutEvent and restart the task at LoginActivity. Both
 * flows share the single progressDialog field, which only holds the most recently created dialog.
 */
package session.logout

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.data.LocalDataRepository
import app.ui.LoadingDialog
import app.util.Logger
import app.util.RxBus
import app.util.cancelAllNotifications
import com.birbit.android.jobqueue.JobManager
import com.trello.navi2.Event
import androidx.core.app.TaskStackBuilder
import analytics3.AnalyticsHub
import events.LogoutEvent
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.CookiesReceiver
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.login.composer.LoginActivity
import io.zalvovia.prismtouch.settings.logout.LogoutJob
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import com.trello.navi2.NaviComponent

object SessionLogoutManager {

    private val TAG = SessionLogoutManager::class.java.simpleName

    /**
     * Set by createProgressDialog and cleared by dismissProgressDialog. Both finishLogout and the
     * completion handlers call dismissProgressDialog, so on a normal run the dismiss happens twice
     * and the second call finds null.
     */
    private var progressDialog: LoadingDialog? = null

    /**
     * Fetched through EntryPointAccessors.fromApplication in the three get helpers below, and each
     * helper call repeats that lookup.
     */
    interface LogoutDependencies {
        val analytics: AnalyticsHub
        val jobManager: JobManager
        fun localRequestManager(): LocalDataRepository
    }

    /**
     * The Boolean from the message dialog is passed along as isForcedLogout but no step reads it.
     * Example: the confirmation observable emits true and completes. onLogoutSuccess logs "Success
     * logout: true" and finishLogout dismisses the dialog and navigates, then onLogoutComplete
     * dismisses again as a no-op. A DESTROY event on naviComponent ends the chain early.
     */
    fun performLogout(
        context: Context,
        naviComponent: NaviComponent,
        onLogoutConfirmedObservable: () -> Observable<Boolean>
    ) {
        // Order matters: the progress dialog is shown before the switch to Schedulers.io(), the
        // job, broadcast and tracking run after it, and results are handled on the main thread.
        // doOnError sits before flatMap, so it sees errors from the dialog and cleanup but not
        // from the confirmation observable.
        fetchTokenExpiredMessage(context)
            .doOnNext { isForcedLogout -> showLogoutDialogOnStart(context, isForcedLogout) }
            .observeOn(Schedulers.io())
            .doOnNext { isForcedLogout -> clearSessionAfterLogout(context, isForcedLogout) }
            .doOnError { error -> onLogoutError(context, error) }
            .flatMap { isForcedLogout -> awaitLogoutConfirmation(onLogoutConfirmedObservable, isForcedLogout) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { success -> onLogoutSuccess(context, success) },
                { error -> onLogoutFailure(context, error) },
                { onLogoutComplete() }
            )
    }

    /**
     * Tracking runs for both answers, but only true passes the filter, so a false answer ends with
     * no dialog, job or navigation. A null activity skips tracking, the dialog, the job, the
     * broadcast and navigation. A null activity is still passed to createConfirmationDialog.
     */
    fun performLogoutFromActivity(
        activity: Activity?,
        naviComponent: NaviComponent,
        onLogoutConfirmedObservable: () -> Observable<Boolean>
    ) {
        createLogoutConfirmation(activity)
            .doOnNext { isConfirmed -> onLogoutConfirmed(activity, isConfirmed) }
            .filter { isConfirmed -> isLogoutConfirmed(isConfirmed) }
            .doOnNext { isConfirmed -> showDialogIfAlive(activity, isConfirmed) }
            .observeOn(Schedulers.io())
            .doOnNext { isConfirmed -> clearSessionFromActivity(activity, isConfirmed) }
            .flatMap { isConfirmed -> awaitLogoutConfirmationFromActivity(onLogoutConfirmedObservable, isConfirmed) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { success -> onActivityLogoutSuccess(activity, success) },
                { error -> onActivityLogoutFailure(activity, error) },
                { onActivityLogoutComplete() }
            )
    }

    private fun fetchTokenExpiredMessage(context: Context): Observable<Boolean> {
        val message = context.getString(R.string.error_token_expired)
        return ViewUtils.createMessageDialog(context, message)
    }

    private fun showLogoutDialogOnStart(context: Context, isForcedLogout: Boolean) {
        showLogoutDialog(context)
    }

    private fun clearSessionAfterLogout(context: Context, isForcedLogout: Boolean) {
        enqueueLogoutJob(context)
        sendCookiesBroadcast(context)
        trackForcedLogout(context)
    }

    /**
     * Only errors raised before flatMap reach this, so the forced logout is still tracked when the
     * dialog or cleanup fails. The error then goes on to onLogoutFailure, which still finishes the
     * logout.
     */
    private fun onLogoutError(context: Context, error: Throwable) {
        trackForcedLogout(context)
    }

    /**
     * The caller's factory is invoked anew for every item that arrives, so each item subscribes to
     * a fresh observable.
     */
    private fun awaitLogoutConfirmation(
        onLogoutConfirmedObservable: () -> Observable<Boolean>,
        isForcedLogout: Boolean
    ): ObservableSource<Boolean> = onLogoutConfirmedObservable()

    private fun onLogoutSuccess(context: Context, success: Boolean) {
        Logger.info(TAG, "Success logout: $success")
        finishLogout(context)
    }

    private fun onLogoutFailure(context: Context, error: Throwable) {
        Logger.error(TAG, "Error logout", error)
        finishLogout(context)
    }

    /**
     * Only dismisses the dialog. If the confirmation observable completes without emitting, no
     * navigation ever happens.
     */
    private fun onLogoutComplete() {
        Logger.info(TAG, "Complete logout")
        dismissProgressDialog()
    }

    /**
     * With a null context, both strings fall back to empty.
     */
    private fun createLogoutConfirmation(context: Context?): Observable<Boolean> {
        val title = context?.getString(R.string.logout_button) ?: ""
        val message = context?.getString(R.string.logout_message) ?: ""
        return ViewUtils.createConfirmationDialog(context, title, message)
    }

    /**
     * Logs "Logout succeeded" or "Logout cancelled" before the filter drops false answers.
     */
    private fun onLogoutConfirmed(activity: Activity?, isConfirmed: Boolean) {
        activity?.let { trackLogoutResult(it, isConfirmed) }
    }

    private fun isLogoutConfirmed(isConfirmed: Boolean) = isConfirmed

    /**
     * isFinishing == false is false both for a null activity and for one that is finishing, so
     * neither gets a dialog.
     */
    private fun showDialogIfAlive(activity: Activity?, isConfirmed: Boolean) {
        if (activity?.isFinishing == false) {
            showLogoutDialog(activity)
        }
    }

    private fun clearSessionFromActivity(activity: Activity?, isConfirmed: Boolean) {
        enqueueLogoutJob(activity)
        sendCookiesBroadcast(activity)
    }

    private fun awaitLogoutConfirmationFromActivity(
        onLogoutConfirmedObservable: () -> Observable<Boolean>,
        isConfirmed: Boolean
    ): ObservableSource<Boolean> = onLogoutConfirmedObservable()

    private fun onActivityLogoutSuccess(activity: Activity?, success: Boolean) {
        Logger.info(TAG, "Success logout: $success")
        finishLogout(activity)
    }

    private fun onActivityLogoutFailure(activity: Activity?, error: Throwable) {
        Logger.error(TAG, "Error logout", error)
        finishLogout(activity)
    }

    private fun onActivityLogoutComplete() {
        Logger.info(TAG, "Complete logout")
        dismissProgressDialog()
    }

    /**
     * Builds and shows a new dialog on every call. A null context shows nothing and leaves
     * progressDialog as it was.
     */
    private fun showLogoutDialog(context: Context?) {
        context?.let { createProgressDialog(it)?.show() }
    }

    /**
     * TaskStackBuilder.startActivities clears the current task and starts LoginActivity as the
     * only activity of the new one.
     */
    private fun navigateToLogin(context: Context) {
        val intent = Intent(context, LoginActivity::class.java)
        TaskStackBuilder.create(context)
            .addNextIntent(intent)
            .startActivities()
    }

    /**
     * Always reports "Logout succeeded" with reason "Forced invalid token". A null socnetType or
     * email is sent as an empty string.
     */
    private fun trackForcedLogout(context: Context) {
        val user = getRequestManager(context).getUser()
        getAnalytics(context).trackEvent(
            "Logout succeeded",
            mapOf(
                "Event category" to "Session",
                "Social network type" to (user.socnetType ?: ""),
                "Email" to (user.email ?: ""),
                "Logout reason" to "Forced invalid token",
                "Event source" to "Dashboard"
            )
        )
    }

    /**
     * Both branches send the same properties and differ only in the event name.
     */
    private fun trackLogoutResult(context: Context, isConfirmed: Boolean) {
        val user = getRequestManager(context).getUser()

        if (isConfirmed) {
            getAnalytics(context).trackEvent(
                "Logout succeeded",
                mapOf(
                    "Event category" to "Session",
                    "Social network type" to (user.socnetType ?: ""),
                    "Email" to (user.email ?: ""),
                    "Logout reason" to "Triggered by user",
                    "Event source" to "Dashboard"
                )
            )
        } else {
            getAnalytics(context).trackEvent(
                "Logout cancelled",
                mapOf(
                    "Event category" to "Session",
                    "Social network type" to (user.socnetType ?: ""),
                    "Email" to (user.email ?: ""),
                    "Logout reason" to "Triggered by user",
                    "Event source" to "Dashboard"
                )
            )
        }
    }

    /**
     * Only cancels all notifications through the cancelAllNotifications extension. A null context
     * does nothing.
     */
    private fun clearAuthCookies(context: Context?) {
        context?.let { it.cancelAllNotifications() }
    }

    private fun sendCookiesBroadcast(context: Context?) {
        context?.sendBroadcast(Intent(context, CookiesReceiver::class.java))
    }

    /**
     * Reads the access token when the job is enqueued, using an empty string if it is null.
     * addJobInBackground returns without waiting for the job to be added or run.
     */
    private fun enqueueLogoutJob(context: Context?) {
        context?.let { ctx ->
            val authToken = getRequestManager(ctx).getUser().accessToken ?: ""
            getJobManager(ctx).addJobInBackground(LogoutJob(authToken))
        }
    }

    /**
     * Never returns null despite the nullable type. It stores the new dialog in progressDialog
     * before showLogoutDialog shows it.
     */
    private fun createProgressDialog(context: Context): LoadingDialog? {
        return LoadingDialog(context, context.getString(R.string.logout_process), false)
            .also { progressDialog = it }
    }

    /**
     * Clearing the field makes a later call do nothing rather than dismiss the same dialog again.
     */
    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * The order is: dismiss, cancel notifications, post LogoutEvent, then open LoginActivity. With
     * a null context all four steps are skipped, and the completion handler is left to dismiss the
     * dialog.
     */
    private fun finishLogout(context: Context?) {
        context?.let {
            dismissProgressDialog()
            clearAuthCookies(context)
            postLogoutEvent()
            navigateToLogin(it)
        }
    }

    private fun getAnalytics(context: Context): AnalyticsHub {
        val entryPoint = dagger.hilt.android.EntryPointAccessors.fromApplication(context, LogoutDependencies::class.java)
        return entryPoint.analytics
    }

    private fun getJobManager(context: Context): JobManager {
        val entryPoint = dagger.hilt.android.EntryPointAccessors.fromApplication(context, LogoutDependencies::class.java)
        return entryPoint.jobManager
    }

    private fun getRequestManager(context: Context): LocalDataRepository {
        val entryPoint = dagger.hilt.android.EntryPointAccessors.fromApplication(context, LogoutDependencies::class.java)
        return entryPoint.localRequestManager()
    }

    /**
     * Posts a new LogoutEvent instance to RxBus on whatever thread finishLogout runs on, which is
     * the main thread in both flows.
     */
    private fun postLogoutEvent() {
        RxBus.post(LogoutEvent())
    }
}
