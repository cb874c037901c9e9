/*
 * Launch gate that, once the activity is created, waits briefly and then routes the user. It opens
 * the reinstall screen if a bundled drawable can't be loaded. Otherwise a logged-in user goes to
 * onboarding or the dashboard, and anyone else goes to the account check screen carrying the
 * shared source value. The chain is built in the constructor, tied to the CREATE and DESTROY
 * events, and its subscription is added to compositeDisposable. Each branch finishes this activity
 * after starting the next screen.
 */
package io.zalvovia.prismtouch.login.composer

import android.content.Intent
import android.os.Build
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.dashboard.v2.presentation.DashboardActivity
import io.zalvovia.prismtouch.onboarding.composer.OnBoardingActivity
import io.zalvovia.prismtouch.update.composer.ReinstallAppActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.login.flow.LoginStatusInteractor
import app.util.Logger
import app.util.ResourceUtils

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    @Inject lateinit var loginPresenter: LoginStatusInteractor

    init {
        initLoginScreen()
    }

    /**
     * On API 30 (R) and above the chain waits 1000 ms before checking; on older versions it
     * proceeds immediately.
     */
    fun getLoginDelay() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) 1000L else 0L

    /**
     * Initializes the Login Screen by:
     * 1) Opening the Reinstall App screen when the resource check fails.
     * 2) Redirecting a logged-in user either to the Onboarding screen or the Dashboard.
     * 3) Otherwise launching the Auth screen (Check Your Account).
     */
    @Suppress("TooGenericExceptionCaught")
    fun initLoginScreen() {
        // delay emits on RxJava's computation scheduler, so observeOn brings the work back to the
        // main thread before any activity is started. Each filter ends the chain once a screen has
        // opened: true for reinstall, or true for logged in, emits nothing further. Only the path
        // that needs no reinstall and has no login reaches openCheckAccountScreen. Errors are
        // logged instead of crashing.
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .delay(getLoginDelay(), TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { isReinstallRequired() }
            .doOnNext { openReinstallScreen(it) }
            .filter { !it }
            .map { loginPresenter.isLoggedIn() }
            .doOnNext { routeAfterLogin(it) }
            .filter { !it }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { openCheckAccountScreen() },
                { Logger.error(TAG, "Error in initLoginScreen", it) }
            )
        compositeDisposable.add(disposable)
    }

    // Returns true when the drawable can't be loaded, i.e. a reinstall is required.
    fun isReinstallRequired(): Boolean {
        return try {
            // Only a thrown exception counts as failure; a null result from getDrawableOrNull
            // still yields false.
            ResourceUtils.getDrawableOrNull(this, R.drawable.vd_cloud)
            false
        } catch (e: Exception) {
            true
        }
    }

    override fun onStop() {
        super.onStop()
        // source is cleared whenever this activity stops, so it must be set before the chain
        // reaches openCheckAccountScreen to be forwarded.
        clearSource()
    }

    private fun openDashboard() {
        startActivity(Intent(this, DashboardActivity::class.java))
        finish()
    }

    private fun openOnboarding() {
        startActivity(Intent(this, OnBoardingActivity::class.java))
        finish()
    }

    private fun clearSource() {
        source = ""
    }

    private fun openCheckAccountScreen() {
        val intent = Intent(this, CheckAccountActivity::class.java).apply {
            putExtra("extra.source", source)
        }
        startActivity(intent)
        finish()
    }

    fun routeAfterLogin(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            loginPresenter.isFirstLogin()
                .let { if (it) openOnboarding() else openDashboard() }
        }
    }

    fun openReinstallScreen(reinstallRequired: Boolean) {
        if (reinstallRequired) {
            Intent(this, ReinstallAppActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK discards the activities of the current task,
                // so the reinstall screen starts a fresh task.
                flags = (
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                startActivity(this)
                finish()
            }
        }
    }

    companion object {
        val TAG: String = LoginActivity::class.java.simpleName
        /**
         * Process-wide mutable value, forwarded as "extra.source" to the account check screen and
         * reset to empty in onStop.
         */
        var source: String = ""
    }
}
