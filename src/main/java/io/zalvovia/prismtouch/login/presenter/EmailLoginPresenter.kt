/*
 * Runs email and password sign-in and the steps around it. emailLoginObservable sends the login
 * request, caches and persists the response, and deletes a Smart Lock credential on
 * UnauthorizedError. It then chains loadLoginData and pairs its result with the password.
 * saveCredential can store the email and password through the CredentialsClient and reports back
 * through a callback. The other methods read login-source strings, post RxBus events, set local
 * flags and send analytics events.
 */
package io.zalvovia.prismtouch.login.presenter

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.net.Uri
import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.network.extractErrorBody
import app.network.getErrorMessage
import app.onboarding2.OnboardingPresenter
import app.rx.filterEmpty
import app.server.ServerRequestManager
import app.util.RxBus
import app.util.toggleKeyboard
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.datasource.server.model.UnauthorizedError
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowAutoTextViewEvent
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowInvoiceGeneratorViewEvent
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowNotificationViewEvent
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowPendingViewEvent
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowShippingViewEvent
import io.zalvovia.prismtouch.login.data.LoginDataSaver
import io.zalvovia.prismtouch.login.model.LockedData
import io.zalvovia.prismtouch.login.model.LoginErrorData
import io.zalvovia.prismtouch.login.model.LoginRequest
import io.zalvovia.prismtouch.login.model.LoginResponse
import io.zalvovia.prismtouch.login.model.SocnetType
import login.preload.LoginDataCoordinator

class EmailLoginPresenter constructor(
    private val serverRequestManager: ServerRequestManager,
    override val localRequestManager: LocalDataRepository,
    override val analyticsManager: AnalyticsHub,
    private val onBoardingPresenter: OnboardingPresenter,
    private val loginDataSaver: LoginDataSaver,
    private val loginDataLoader: LoginDataCoordinator,
    private val gson: Gson,
    private val smartLockClient: CredentialsClient
) : DashboardBase() {

    /**
     * Holds the last login response saved by the login stream; only saveLoginResponse writes it,
     * and getLoginResponse reads it.
     */
    private var loginResponse: LoginResponse? = null

    private fun createLoginRequest(email: String, password: String) =
        LoginRequest(email, password)

    /**
     * Steps run in order: the predicate flags a null wrapper or empty data, data is unwrapped with
     * !!, and the response is cached and saved before loadLoginData runs. An error deletes the
     * passed credential only if it is an UnauthorizedError. Each emission pairs loadLoginData's
     * value with the password.
     */
    fun emailLoginObservable(
        email: String,
        password: String,
        credential: Credential? = null
    ) = serverRequestManager
        .login(createLoginRequest(email, password))
        .filterEmpty { it?.data?.isEmpty() != false }
        .map { extractLoginResponse(it) }
        .doOnNext { saveLoginResponse(it) }
        .doOnError { deleteCredentialOnUnauthorized(credential, it) }
        .flatMap { loginResponse ->
            loginDataLoader.loadLoginData(loginResponse).map { it to password }
        }

    /**
     * A missing error body becomes an empty string, for which Gson returns null. The result then
     * falls back to LockedData.empty, as it also does when data or lockedData is absent.
     */
    fun parseLockedData(throwable: Throwable): LockedData {
        val errorBody = throwable.extractErrorBody().orEmpty()
        val response =
            gson.fromJson<ServerResponseWrapper<LoginErrorData>>(
                errorBody,
                LoginErrorTypeToken().type
            )
        return response?.data?.lockedData ?: LockedData.empty
    }

    /**
     * Never null: until the login stream has saved a response, this returns LoginResponse.empty.
     */
    fun getLoginResponse(): LoginResponse {
        return loginResponse ?: LoginResponse.empty
    }

    fun parseLoginSourceUri(loginSource: String?): Uri {
        // Skips the 14-character source prefix, e.g. "Selly-Deeplink"
        val uri = loginSource?.substring(14).orEmpty()
        return Uri.parse(uri)
    }

    /**
     * Null or blank sources fail before the prefix test, and the two checks below follow the same
     * rule; the Midtrans check matches anywhere in the string.
     */
    fun isSellyDeeplink(loginSource: String?): Boolean {
        return !loginSource.isNullOrBlank() &&
                loginSource.startsWith("Selly-Deeplink")
    }

    fun isKeyboardSource(loginSource: String?): Boolean {
        return !loginSource.isNullOrBlank() &&
                loginSource.startsWith("Keyboard")
    }

    fun isMidtransPaymentSetting(loginSource: String?): Boolean {
        return !loginSource.isNullOrBlank() &&
                loginSource.contains("Midtrans payment setting")
    }

    /**
     * handleLoginSource uses this keyboard-enabled check as its gate.
     */
    fun shouldShowOnBoarding(context: Context): Boolean {
        return onBoardingPresenter.isKeyboardEnabled(context)
    }

    /**
     * These five methods only post an event on RxBus; whichever subscriber receives it decides
     * what to show.
     */
    fun showAutoTextView() {
        RxBus.post(ShowAutoTextViewEvent())
    }

    fun showInvoiceGenerator() {
        RxBus.post(ShowInvoiceGeneratorViewEvent())
    }

    fun showNotificationView() {
        RxBus.post(ShowNotificationViewEvent())
    }

    fun showPendingView() {
        RxBus.post(ShowPendingViewEvent())
    }

    fun showShippingView() {
        RxBus.post(ShowShippingViewEvent())
    }

    /**
     * Sets the after-storefront-registration flag in local storage to true.
     */
    fun markFirstLoginSeen() {
        localRequestManager.setAfterStorefrontRegistration(true)
    }

    /**
     * Builds the credential from the response email, or an empty string if it is null, and the
     * paired password. onSaveCredentialComplete handles the task once it finishes.
     */
    fun saveCredential(
        activity: Activity,
        requestCode: Int,
        loginResPassPair: Pair<LoginResponse, String>,
        onSaveCredentialSucceeded: (LoginResponse) -> Unit
    ) {
        val credential = Credential.Builder(loginResPassPair.first.email.orEmpty())
            .setPassword(loginResPassPair.second)
            .build()
        smartLockClient.save(credential)
            .addOnCompleteListener {
                onSaveCredentialComplete(
                    onSaveCredentialSucceeded,
                    loginResPassPair,
                    activity,
                    requestCode,
                    it
                )
            }
    }

    /**
     * Sets the simple-format-invoice flag in local storage to true.
     */
    fun markLoginComplete() {
        localRequestManager.setSimpleFormatInvoice(true)
    }

    fun isFirstLogin(): Boolean {
        return localRequestManager.getUser().firstLogin
    }

    /**
     * Does nothing unless the keyboard check passes. An exact match on one of five labels then
     * posts its event, and the keyboard is toggled for any source, including unmatched ones such
     * as plain "Keyboard".
     */
    fun handleLoginSource(context: Context, loginSource: String) {
        if (shouldShowOnBoarding(context)) {
            when (loginSource) {
                "Keyboard invoice generator" -> showInvoiceGenerator()
                "Keyboard pending" -> showPendingView()
                "Keyboard shipping cost calculator" -> showShippingView()
                "Keyboard notification" -> showNotificationView()
                "Keyboard auto text" -> showAutoTextView()
            }
            context.toggleKeyboard()
        }
    }

    fun logLoginCancelled(email: String?) {
        analyticsManager.trackEvent(
            "Login cancelled",
            mapOf(
                Pair("Event category", "Session"),
                Pair("Social network type", SocnetType.EMAIL),
                Pair("Email", email.orEmpty())
            )
        )
    }

    /**
     * "Failed reason" holds the exception's simple class name, such as UnauthorizedError. The
     * mutable map lets the server message from getErrorMessage be added, but only when it is
     * non-blank.
     */
    fun logLoginFailed(throwable: Throwable, email: String?, fastLogin: Boolean) {
        val errorMessage = throwable.getErrorMessage(gson)
        analyticsManager.trackEvent(
            "Login failed",
            mutableMapOf(
                Pair("Event category", "Session"),
                Pair("Failed reason", throwable::class.java.simpleName),
                Pair("Social network type", SocnetType.EMAIL),
                Pair("Email", email.orEmpty()),
                Pair("Fast login", fastLogin)
            ).apply {
                if (!errorMessage.isNullOrBlank()) {
                    put("Failed reason detail", errorMessage)
                }
            }
        )
    }

    /**
     * Unlike the cancel and failure events, the network type here comes from the response rather
     * than being fixed to EMAIL; null fields are sent as empty strings.
     */
    private fun logLoginSucceeded(loginResponse: LoginResponse, nextScreen: String, fastLogin: Boolean) {
        analyticsManager.trackEvent(
            "Login succeeded",
            mapOf(
                Pair("Event category", "Session"),
                Pair("Social network type", loginResponse.socnetType.orEmpty()),
                Pair("Email", loginResponse.email.orEmpty()),
                Pair("Phone number", loginResponse.phone ?: ""),
                Pair("Next screen", nextScreen),
                Pair("Fast login", fastLogin),
                Pair("Origin", loginResponse.storefront?.origin.orEmpty())
            )
        )
    }

    /**
     * These wrappers fix the "Next screen" label, while logLoginSucceededWithScreen takes it from
     * the caller.
     */
    fun logDashboardLogin(loginResponse: LoginResponse, fastLogin: Boolean) {
        logLoginSucceeded(loginResponse, "Dashboard", fastLogin)
    }

    fun logLoginSucceededWithScreen(
        loginResponse: LoginResponse,
        nextScreen: String,
        fastLogin: Boolean
    ) {
        logLoginSucceeded(loginResponse, nextScreen, fastLogin)
    }

    fun logMidtransLogin(loginResponse: LoginResponse, fastLogin: Boolean) {
        logLoginSucceeded(loginResponse, "Midtrans payment setting", fastLogin)
    }

    fun logPrimaryRequirementLogin(loginResponse: LoginResponse, fastLogin: Boolean) {
        logLoginSucceeded(loginResponse, "Primary requirement onboarding", fastLogin)
    }

    /**
     * Subclassing TypeToken keeps the generic wrapper type at runtime, so Gson can build
     * LoginErrorData inside ServerResponseWrapper.
     */
    class LoginErrorTypeToken : TypeToken<ServerResponseWrapper<out LoginErrorData>>()

    companion object {

        /**
         * The !! throws on null data, and the stream then delivers that exception as an error.
         */
        private fun extractLoginResponse(serverResponse: ServerResponseWrapper<LoginResponse>): LoginResponse {
            return serverResponse.data!!
        }

        /**
         * Because it is declared as an extension, it can reach the presenter's private fields; the
         * response is cached before it is persisted.
         */
        private fun EmailLoginPresenter.saveLoginResponse(response: LoginResponse) {
            loginResponse = response
            loginDataSaver.saveLoginData(response)
        }

        /**
         * A non-unauthorized error or a null credential leaves Smart Lock untouched.
         */
        private fun EmailLoginPresenter.deleteCredentialOnUnauthorized(
            credential: Credential?,
            e: Throwable
        ) {
            if (e is UnauthorizedError && credential != null) {
                smartLockClient.delete(credential)
            }
        }

        /**
         * The callback runs after a successful save, after a failure that cannot be resolved, and
         * when starting the resolution throws. Once the resolution starts, its result goes to the
         * activity under requestCode, and this method does not call the callback.
         */
        private fun onSaveCredentialComplete(
            onSaveCredentialSucceeded: (LoginResponse) -> Unit,
            loginResPassPair: Pair<LoginResponse, String>,
            activity: Activity,
            requestCode: Int,
            task: Task<Void>
        ) {
            if (task.isSuccessful) {
                onSaveCredentialSucceeded(loginResPassPair.first)
            } else {
                val e = task.exception
                if (e is ResolvableApiException) {
                    try {
                        e.startResolutionForResult(activity, requestCode)
                    } catch (e1: IntentSender.SendIntentException) {
                        onSaveCredentialSucceeded(loginResPassPair.first)
                    }
                } else {
                    onSaveCredentialSucceeded(loginResPassPair.first)
                }
            }
        }
    }

}
