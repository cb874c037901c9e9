/*
 * Base activity that ties screen lifecycle events from Navi to RxJava streams for bottom-tab
 * navigation, forced logout on token errors, and runtime permission requests. Lifecycle
 * subscriptions are collected in compositeDisposable, which onDestroy disposes. Permission
 * outcomes from EasyPermissions callbacks and from the app-settings screen are all pushed into one
 * PublishSubject that callers subscribe to. Subclasses expose their toolbar, app bar and bottom
 * navigation by overriding the open getters, and must assign basePresenter before the navigation
 * or logout callbacks run, since it is lateinit.
 */
package io.zalvovia.prismtouch.base.composer

import analytics.CleverTapManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.clevertap.android.sdk.InAppNotificationButtonListener
import com.google.android.material.appbar.AppBarLayout
import com.trello.navi2.Event
import com.trello.navi2.NaviComponent
import com.trello.navi2.rx.RxNavi
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.model.RequestPermissionResultStatus
import io.zalvovia.prismtouch.base.view.SellyBottomNavigationView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.dashboard.composer.ShippingTrxListActivity
import io.zalvovia.prismtouch.dashboard.composer.TransactionListActivity
import io.zalvovia.prismtouch.dashboard.v2.presentation.DashboardActivity
import io.zalvovia.prismtouch.datasource.server.model.InvalidTokenError
import io.zalvovia.prismtouch.settings.autotext.composer.AutoTextActivity
import io.zalvovia.prismtouch.settings.composer.SettingsActivity
import io.zalvovia.prismtouch.settings.user.composer.SettingsUserActivity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import app.dashboard.DashboardPresenter
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import session.logout.SessionLogoutManager
import app.util.Logger
import app.util.ResourceUtils
import app.util.RxBus
import util.StatusBarUtils

open class BaseActivity : Hilt_BaseActivity(), EasyPermissions.PermissionCallbacks, InAppNotificationButtonListener {
    companion object {
        val TAG: String = BaseActivity::class.java.simpleName
        private fun setupMenuListener(
            activity: BaseActivity,
            currentMenu: Int,
            bundle: Bundle?
        ) {
            // Does nothing when the subclass does not override bottomNavigationView.
            // basePresenter.navigateTo runs on every tap, even on the current tab.
            activity.bottomNavigationView?.apply {
                setMenuSelectedListener { item ->
                    activity.basePresenter.navigateTo(item)
                    // Tapping the tab already shown yields no intent. Example: currentMenu 2 and
                    // tap 4 gives a SettingsActivity intent. Tapping 2 again gives null.
                    val intent: Intent? = when {
                        item != currentMenu -> {
                            when (item) {
                                0 -> {
                                    Intent(activity, DashboardActivity::class.java)
                                }
                                1 -> {
                                    Intent(activity, TransactionListActivity::class.java)
                                }
                                2 -> {
                                    Intent(activity, ShippingTrxListActivity::class.java)
                                }
                                3 -> {
                                    Intent(activity, AutoTextActivity::class.java)
                                }
                                4 -> {
                                    Intent(activity, SettingsActivity::class.java)
                                }
                                else -> {
                                    null
                                }
                            }
                        }
                        else -> {
                            null
                        }
                    }

                    intent?.apply {
                        // A tab other than the dashboard (0) is finished before moving on. For
                        // example, going from tab 2 to tab 4 finishes this activity and starts
                        // SettingsActivity. Going from the dashboard to tab 3 leaves the dashboard
                        // open and starts AutoTextActivity on top.
                        if (currentMenu != 0) {
                            activity.finish()
                            clearActivityTransition(activity)
                        }
                        // Choosing tab 0 starts nothing, so leaving another tab for the dashboard
                        // only finishes the current activity.
                        when (item) {
                            0 -> {
                                // do nothing
                            }
                            else -> {
                                activity.startActivity(addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
                                clearActivityTransition(activity)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Runs on each resume, so the highlighted tab and the red badge marks show the presenter's
         * current navigationBadges after returning from another screen.
         */
        private fun updateSelectedMenu(activity: BaseActivity, item: Int, pair: Any?) {
            activity.bottomNavigationView?.setSelected(item)
            activity.basePresenter.updateNavigationMark(item)
            activity.bottomNavigationView?.updateRedMarks(activity.basePresenter.navigationBadges)
        }

        private fun invalidTokenStream(
            activity: BaseActivity,
            objectToCheck: Any?
        ): ObservableSource<InvalidTokenError> {
            // The bus stream ends at the next PAUSE, so token errors are only acted on while the
            // activity is in the foreground. Each RESUME opens a new stream.
            return activity.invalidTokenEvents.takeUntil(
                RxNavi.observe(
                    activity.naviComponent,
                    Event.PAUSE
                )
            )
        }

        private fun handleInvalidToken(
            activity: BaseActivity,
            invalidTokenError: InvalidTokenError
        ) {
            // After the logout flow completes, basePresenter.observeLogout is called with this
            // activity.
            SessionLogoutManager.performLogout(
                activity,
                activity.naviComponent
            ) {
                activity.basePresenter.observeLogout(activity)
            }
        }

        private fun clearActivityTransition(activity: BaseActivity) {
            activity.disableActivityAnimation()
        }
    }

    /**
     * Not injected. Reading it before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var basePresenter: DashboardPresenter

    @Inject
    lateinit var cleverTapManager: CleverTapManager

    /**
     * Stored by the request methods so that later callbacks and onActivityResult can report the
     * original request code and permission list.
     */
    private var rationale: String? = null
    private var requestCode: Int = -1
    private var permissions: List<String>? = null

    var blockBack = false

    /**
     * The activity itself is the Navi event source, and RxNavi.observe calls read lifecycle events
     * from it.
     */
    val naviComponent: NaviComponent by lazy { return@lazy this }
    val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * The activity's hash code, computed once on first access.
     */
    private val rxBusId: Int by lazy {
        return@lazy this.hashCode()
    }

    // Emits permission request results
    private val listener: PublishSubject<RequestPermissionResultStatus> by lazy {
        return@lazy PublishSubject.create()
    }

    /**
     * The window's decor view, looked up lazily on first access.
     */
    val hintParentView: View by lazy {
        window.decorView
    }

    /**
     * Runs during construction, so the invalid-token subscription already exists before the first
     * RESUME event.
     */
    init {
        initInvalidTokenError()
    }

    open val toolbar: Toolbar?
        get() = null

    open val bottomNavigationView: SellyBottomNavigationView?
        get() = null

    open val appBarLayout: AppBarLayout?
        get() = null

    /**
     * Emits status 2 tagged with the request code that EasyPermissions reports.
     */
    override fun onPermissionsGranted(requestCode: Int, permissions: MutableList<String>) {
        listener.onNext(
            (RequestPermissionResultStatus(
                requestCode, permissions,
                2
            ))
        )
    }

    /**
     * Two subscriptions last until DESTROY. The first installs the tab listener when a CREATE
     * event reaches it. The second refreshes the selected tab on each resume.
     */
    fun initBottomNavigation(currentMenu: Int) {

        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { bundle: Bundle? ->
                    setupMenuListener(this, currentMenu, bundle)
                }
        )

        // Refresh the selected tab and badges on resume
        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.RESUME)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { updateSelectedMenu(this, currentMenu, it) }
        )
    }

    /**
     * A token error while resumed leads to handleInvalidToken on the main thread. take(1) ends the
     * chain after the first error, so logout can run at most once for the life of this activity.
     */
    private fun initInvalidTokenError() {
        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.RESUME)
                .observeOn(Schedulers.io())
                .flatMap {
                    invalidTokenStream(this, it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { error ->
                    handleInvalidToken(this@BaseActivity, error)
                })
    }

    /**
     * Matches the exact class only, so a subclass of InvalidTokenError posted to the RxBus is not
     * delivered here.
     */
    val invalidTokenEvents: Observable<InvalidTokenError>
        get() = RxBus.subject
            .filter { t: Any -> t.javaClass == InvalidTokenError::class.java }
            .map { t -> t as InvalidTokenError }

    /**
     * hide() keeps callers from casting back to the subject and emitting into it. As a
     * PublishSubject, it delivers only to subscribers present when a result arrives.
     */
    fun observePermissionResults(): Observable<RequestPermissionResultStatus> {
        return listener.hide()
    }

    /**
     * NavController.navigate throws when the current destination has no such action. This guard
     * silently skips the call instead, for example on a repeated tap after the first navigation
     * already happened.
     */
    fun navigateSafely(navController: NavController, action: NavDirections) {
        if (navController.currentDestination != null) {
            navController.currentDestination?.getAction(action.actionId)?.apply {
                navController.navigate(action)
            }
        }
    }

    /**
     * Passing 0 for both animations shows the pending activity change with no transition.
     */
    fun disableActivityAnimation() {
        overridePendingTransition(0, 0)
    }

    /**
     * Fire-and-forget version. The outcome still goes to observePermissionResults subscribers.
     */
    fun requestPermissions(
        rationale: String,
        requestCode: Int, permissions: List<String>
    ) {
        this.rationale = rationale
        this.requestCode = requestCode
        this.permissions = permissions
        EasyPermissions.requestPermissions(
            PermissionRequest.Builder(this, requestCode, *permissions.toTypedArray())
                .setRationale(rationale)
                .setPositiveButtonText(getString(R.string.permission_button_grant))
                .setNegativeButtonText(getString(R.string.permission_button_deny))
                .build()
        )
    }

    fun requestPermissionsAndObserve(
        rationale: String,
        requestCode: Int,
        permissions: List<String>
    ): Observable<RequestPermissionResultStatus> {
        this.rationale = rationale
        this.requestCode = requestCode
        this.permissions = permissions

        EasyPermissions.requestPermissions(
            PermissionRequest.Builder(this, requestCode, *permissions.toTypedArray())
                .setRationale(rationale)
                .setPositiveButtonText(R.string.permission_button_grant)
                .setNegativeButtonText(R.string.permission_button_deny)
                .build()
        )
        // The outcome arrives later through the callbacks below, not through this call.
        return listener.hide()
    }

    /**
     * Both buttons dismiss the dialog and, when the flag is set, finish this activity. The
     * positive button also opens SettingsUserActivity.
     */
    fun showVerifyEmailDialog(finishActivityOnDismissed: Boolean) {
        basePresenter.loadUserSettings()
        val title = getString(R.string.verify_email_dialog_title)
        val message = getString(R.string.verify_email_dialog_message)
        val cancelText = getString(R.string.verify_email_dialog_negative_button)
        val actionText = getString(R.string.verify_email_dialog_positive_button)
        ViewUtils.showBottomDialog(this, title, message, null, actionText, {
            it.dismiss()
            if (finishActivityOnDismissed) {
                finish()
            }
            val intent = Intent(this, SettingsUserActivity::class.java)
            startActivity(intent)
        }, cancelText, {
            it.dismiss()
            if (finishActivityOnDismissed) {
                finish()
            }
        }, R.drawable.ic_error_outline)
    }

    fun hasPermissions(permissions: List<String>): Boolean {
        return EasyPermissions.hasPermissions(this, *permissions.toTypedArray())
    }

    // PermissionCallbacks
    override fun onPermissionsDenied(
        requestCode: Int,
        permissions: MutableList<String>
    ) {
        // When the user has permanently blocked any of the permissions, the system will not ask
        // again. The settings dialog is shown instead, and no result is emitted here. The result
        // comes later through onActivityResult with code 1601.
        val permanentlyDenied = EasyPermissions.somePermissionPermanentlyDenied(this, permissions)
        if (permanentlyDenied) {
            AppSettingsDialog.Builder(this)
                .setRationale(rationale ?: "")
                .setTitle(getString(R.string.permission_settings_title))
                .setPositiveButton(getString(R.string.permission_button_settings))
                .setNegativeButton(getString(R.string.permission_button_cancel))
                .setRequestCode(1601)
                .build().show()
        }
        if (!permanentlyDenied) {
            // Uses the stored request code from the last request, not the callback parameter.
            listener.onNext(
                (RequestPermissionResultStatus(
                    this.requestCode, permissions,
                    0
                ))
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Return from the app-settings screen. The stored permission list is checked again: if all
        // are held, status 2 is emitted (the same as onPermissionsGranted), otherwise 1. A null or
        // empty stored list emits nothing.
        if (requestCode == 1601) {
            val permissions = permissions ?: return
            if (permissions.isEmpty()) return
            if (EasyPermissions.hasPermissions(this, *permissions.toTypedArray())) {
                listener.onNext(
                    (RequestPermissionResultStatus(
                        this.requestCode, permissions,
                        2
                    ))
                )
            } else {
                listener.onNext(
                    (RequestPermissionResultStatus(
                        this.requestCode, permissions,
                        1
                    ))
                )
            }
        }
    }

    override fun onBackPressed() {
        // While blockBack is true, back presses are swallowed entirely.
        if (!blockBack) {
            super.onBackPressed()
            // Screens with bottom navigation leave without an exit animation, like tab switches.
            if (bottomNavigationView != null) {
                disableActivityAnimation()
            }
        }
    }

    override fun onDestroy() {
        // Disposing, rather than clearing, makes any later add to this container dispose the new
        // subscription immediately.
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        // If api() returns null, the click event is skipped, but the intent is still handed to
        // super.
        cleverTapManager.api()?.pushNotificationClickedEvent(intent?.extras)
        super.onNewIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions turns the raw grant results into onPermissionsGranted or
        // onPermissionsDenied calls on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onInAppButtonClick(params: HashMap<String, String>?) {
        if (params != null) {
            for ((key, value) in params.entries) {
                Logger.log(TAG, "Key: $key")
                Logger.log(TAG, "Value: $value")
            }
        }
    }

    /**
     * color goes to the status bar unchanged, while colorPrimary is resolved through
     * ResourceUtils.getColorOrZero before being applied. The toolbar and app bar are only set when
     * subclasses provide them.
     */
    fun setBarColors(color: Int, colorPrimary: Int) {
        // Status bar color
        StatusBarUtils.setStatusBarColor(this, color)
        // Action bar color
        this.toolbar?.setBackgroundColor(ResourceUtils.getColorOrZero(this, colorPrimary))
        this.appBarLayout?.setBackgroundColor(ResourceUtils.getColorOrZero(this, colorPrimary))
    }
}
