/*
 * Drives what happens after an email login attempt on a BaseActivity: failures become a message or
 * locked-account dialog plus a presenter log, and successes are routed to the next screen. Routing
 * can start two ways: loginWithResult() passes routeAfterLogin as the callback to the presenter's
 * saveCredential(), and the ACTIVITY_RESULT subscription made at construction calls
 * routeAfterLogin with the presenter's stored response when a result carries
 * REQUEST_CODE_ACTIVITY. routeAfterLogin picks exactly one destination, and most of its branches
 * clear the shared LoginActivity source afterwards. Every open method finishes the current
 * activity once the next screen or deeplink has been started.
 */
package io.zalvovia.prismtouch.login.utils

import android.content.Intent
import app.data.LocalDataRepository
import app.util.Logger
import com.trello.navi2.rx.RxNavi
import com.trello.navi2.Event
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.dashboard.v2.presentation.DashboardActivity
import io.zalvovia.prismtouch.datasource.server.model.ForbiddenError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.UnauthorizedError
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.deeplink.model.DeeplinkFactory
import io.zalvovia.prismtouch.login.composer.LoginActivity
import io.zalvovia.prismtouch.login.model.LockedData
import io.zalvovia.prismtouch.login.model.LoginResponse
import io.zalvovia.prismtouch.login.presenter.EmailLoginPresenter
import io.zalvovia.prismtouch.onboarding.composer.OnBoardingActivity
import io.zalvovia.prismtouch.settings.payment.midtrans.composer.MidtransStatusCheckerActivity

/**
 * Holds the activity and login inputs for one login screen; fastLogin is only forwarded to the
 * presenter's log calls, while loginSource chooses the routing branch and is passed on to
 * onboarding and deeplink handling.
 */
class LoginUtils(
        val activity: BaseActivity,
        val loginSource: String?,
        val loginPresenter: EmailLoginPresenter,
        val localRequestManager: LocalDataRepository,
        val fastLogin: Boolean
) {

    init {
        // Subscribing here means each instance adds its own listener, so two instances on one
        // activity would both route on the same result.
        subscribeToEvents()
    }


    private fun subscribeToEvents() {
        // Emits every onActivityResult of the host activity through its navi component, whatever
        // the request code.
        val navObservable = RxNavi.observe(activity.naviComponent, Event.ACTIVITY_RESULT)

        val onActivityEvent = navObservable.subscribe{ event ->
            when(event.requestCode()) {
                // Results with any other request code are ignored; the result code and data are
                // not checked, so a cancelled result with this code still routes.
                REQUEST_CODE_ACTIVITY -> {
                    // Route to next screen
                    routeAfterLogin(loginPresenter.getLoginResponse())
                }
            }
        }

        // Registered with the activity's composite disposable so it is disposed together with the
        // activity's other subscriptions.
        activity.compositeDisposable.add(onActivityEvent)
    }

    fun openDashboard() {
        val intent = Intent(activity, DashboardActivity::class.java)
        // NEW_TASK together with CLEAR_TASK starts the dashboard as the root of a fresh task,
        // dropping the login screens from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }

    fun openDeeplink() {
        val uri = loginPresenter.parseLoginSourceUri(loginSource)
        // The factory picks a handler for the URI and that handler performs the navigation with
        // the repository passed along; the activity is finished afterwards either way.
        DeeplinkFactory().resolve(activity, uri).handle(activity, uri, localRequestManager)
        activity.finish()
    }

    fun openMidtransStatusChecker() {
        val intent = Intent(activity, MidtransStatusCheckerActivity::class.java)
        // Same flags as openDashboard, so the status checker becomes the root of a fresh task and
        // back does not return to login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }

    fun openOnBoarding() {
        val intent = Intent(activity, OnBoardingActivity::class.java)

        // Null, empty or whitespace-only sources are left out, so the onboarding screen then finds
        // no EXTRA_SOURCE extra.
        if (!this.loginSource.isNullOrBlank()) {
            intent.putExtra(EXTRA_SOURCE, this.loginSource)
        }

        // Always set, marking that onboarding was opened from login.
        intent.putExtra(EXTRA_FROM_LOGIN, true)

        activity.startActivity(intent)
        activity.finish()
    }

    fun handleLoginError(throwable: Throwable, email: String?) {
        // The error is logged before any dialog, and the presenter failure log runs after the
        // dialog in every branch.
        Logger.error(TAG, "Error while logging in", throwable)

        // Each known error type maps to one string resource; ForbiddenError instead shows the
        // locked-account dialog built from parseLockedData(), and anything unmatched gets the
        // unknown-error text.
        when (throwable) {
            is ForbiddenError ->
                showAccountLockedDialog(parseLockedData(throwable))
            is UnauthorizedError ->
                showErrorMessage(activity.getString(R.string.login_error_message))
            is NetworkError ->
                showErrorMessage(activity.getString(R.string.error_network))
            is NoInternetError ->
                showErrorMessage(activity.getString(R.string.error_no_internet))
            is EmailNotRegisteredError ->
                showErrorMessage(activity.getString(R.string.login_email_is_not_registered))
            is EmailIsNotActivatedError ->
                showErrorMessage(activity.getString(R.string.login_email_is_not_activated_yet))
            is UnprocessableEntityError -> {
                // Prefers the server-supplied message; only a null errorMessage falls back to the
                // generic text, so an empty one is shown as is.
                val errorMessage = throwable.errorMessage ?: activity.getString(R.string.error_unknown)
                showErrorMessage(errorMessage)
            }
            else ->
                showErrorMessage(activity.getString(R.string.error_unknown))
        }

        // Log
        loginPresenter.logLoginFailed(throwable, email, fastLogin)
    }

    fun loginWithResult(loginResPassPair: Pair<LoginResponse, String>) {
        // REQUEST_CODE_ACTIVITY is the same code subscribeToEvents listens for, so a result
        // delivered under it routes via getLoginResponse(), while the lambda routes with the
        // response the presenter hands back.
        loginPresenter.saveCredential(activity, REQUEST_CODE_ACTIVITY, loginResPassPair) { routeAfterLogin(it) }
    }

    /**
     * Delegates to the presenter; the resulting LockedData supplies the attempt count and locked
     * duration for showAccountLockedDialog.
     */
    fun parseLockedData(throwable: Throwable) = loginPresenter.parseLockedData(throwable)

    /**
     * Route user to the next screen after success login.
     */
    fun routeAfterLogin(loginResponse: LoginResponse) {
        // Conditions are tried top to bottom and only the first match runs, so a first login goes
        // to onboarding even when loginSource is a keyboard, Midtrans or deeplink source; e.g. a
        // first login from "Keyboard pending" opens onboarding with that source as an extra
        // instead of showing the toast.
        when {
            loginPresenter.isFirstLogin() -> {
                // Log
                loginPresenter.logPrimaryRequirementLogin(loginResponse, fastLogin)

                // Set first login to false
                loginPresenter.markFirstLoginSeen()
                // Both flags are set before openOnBoarding() finishes this activity.
                loginPresenter.markLoginComplete()

                // Launch onboarding
                openOnBoarding()

                // Reset login state
                resetLoginState()
            }

            // A null loginSource is passed on below as an empty string, which matches no toast
            // case; finishAffinity() runs before handleLoginSource(), so the source is handled
            // after all activities of this affinity are asked to finish.
            loginPresenter.isKeyboardSource(loginSource) -> {

                // Log
                loginPresenter.logLoginSucceededWithScreen(loginResponse, loginSource ?: "", fastLogin)

                // Show message toast
                showKeyboardFeatureToast(loginSource ?: "")

                // Close all current activity
                activity.finishAffinity()

                // Handle the source
                loginPresenter.handleLoginSource(activity, loginSource ?: "")

                // Reset login state
                resetLoginState()
            }
            // Sends the user to the payment status checker, which replaces the task the same way
            // the dashboard does.
            loginPresenter.isMidtransPaymentSetting(loginSource) -> {

                // Log
                loginPresenter.logMidtransLogin(loginResponse, fastLogin)

                //Open midtrans status check activity
                openMidtransStatusChecker()

                // Reset login state
                resetLoginState()
            }
            // Unlike the other branches, no presenter log call is made here, and openDeeplink()
            // parses loginSource again to get the URI.
            loginPresenter.isSellyDeeplink(loginSource) -> {

                // Handle deeplink source
                openDeeplink()

                // Reset login state
                resetLoginState()
            }
            else -> {

                // Log
                loginPresenter.logDashboardLogin(loginResponse, fastLogin)

                //Open Dashboard
                openDashboard()
            }
        }
    }

    /**
     * Reset login state
     */
    fun resetLoginState() {
        // Sets the shared companion field to an empty string rather than null; routeAfterLogin
        // calls this in every branch except the dashboard fallback.
        LoginActivity.Companion.source = ""
    }


    /**
     * Show error message to user.
     */
    fun showErrorMessage(message: String) {
        // The dialog stream ends when the activity emits Event.DESTROY, so it does not outlive that
        // event.
        ViewUtils.createMessageDialog(activity, message)
                .takeUntil(RxNavi.observe(activity.naviComponent, Event.DESTROY))
                .subscribe()
    }

    /**
     * Show account locked dialog
     */
    fun showAccountLockedDialog(lockedData: LockedData) {
        val title = activity.getString(R.string.login_account_locked_title)
        // The format string receives the attempt count first and the locked duration second.
        val message = activity.getString(R.string.account_locked_desc, lockedData.attempt, lockedData.lockedDuration)

        // Cut off by the activity's DESTROY event, as the message dialog is.
        ViewUtils.createOkDialog(activity, title, message)
                .takeUntil(RxNavi.observe(activity.naviComponent, Event.DESTROY))
                .subscribe()
    }

    /**
     * Show keyboard feature toast.
     */
    fun showKeyboardFeatureToast(source: String) {
        // Matches the exact source text, case-sensitive; any other value, including the empty
        // string from a null source, shows no toast. The toast uses the application context, which
        // stays valid while finishAffinity() closes the activity right after this call.
        when (source) {
            "Keyboard invoice generator" ->
                ViewUtils.showShortToast(activity.applicationContext,
                        activity.getString(R.string.reopen_keyboard_invoice_generator))
            "Keyboard pending" ->
                ViewUtils.showShortToast(activity.applicationContext,
                        activity.getString(R.string.reopen_keyboard_pending))
            "Keyboard shipping cost calculator" ->
                ViewUtils.showShortToast(activity.applicationContext,
                        activity.getString(R.string.reopen_keyboard_shipping_cost_calculator))
            // Notification source reuses the shipping cost calculator text
            "Keyboard notification" ->
                ViewUtils.showShortToast(activity.applicationContext,
                        activity.getString(R.string.reopen_keyboard_shipping_cost_calculator))
            "Keyboard auto text" ->
                ViewUtils.showShortToast(activity.applicationContext,
                        activity.getString(R.string.reopen_keyboard_auto_text))
        }
    }

    companion object {
        /**
         * Used as the log tag in handleLoginError.
         */
        val TAG: String = LoginUtils::class.java.simpleName

        // Request code used when saving credentials and when reading the activity result
        private const val REQUEST_CODE_ACTIVITY = 71
        /**
         * Intent extra keys written by openOnBoarding for the login source text and the from-login
         * flag.
         */
        private const val EXTRA_SOURCE = "extra.source"
        private const val EXTRA_FROM_LOGIN = "extra.from_login"
    }
}
