package app.login.flow

import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.errors.isNotFound
import app.server.ServerRequestManager
import app.util.DateFormatter
import io.zalvovia.prismtouch.login.utils.EmailNotRegisteredError
import io.reactivex.Observable

/**
 * Successful requests emit a single true. Failures arrive only as errors, after mapping.
 */
class ResetPasswordInteractor(
    private val serverRequestManager: ServerRequestManager,
    override val analyticsManager: AnalyticsHub,
    override val localRequestManager: LocalDataRepository
) : DashboardBase() {

    /**
     * Requests server to reset the password for this email address
     */
    fun requestResetPassword(email: String) = serverRequestManager.forgotPassword(email)
            .onErrorResumeNext { error: Throwable -> error.mapResetError() }
            .map { true }

    /**
     * Lookup email address in local cache
     */
    fun lookupEmail(email: String?) = localRequestManager.getResendEmailTime(email)

    /**
     * Returns true if the email address is eligible to send another request
     */
    fun isEmailEligible(email: String?) = DateFormatter.check(lookupEmail(email))

    /**
     * Save the time when email address is sent as the last time sending request
     */
    fun saveEmail(email: String?) = localRequestManager.saveResendEmailTime(email)

    /**
     * A not-found error becomes EmailNotRegisteredError wrapping the original. Every other error
     * passes through unchanged.
     */
    private fun <T> Throwable.mapResetError() = when {
        isNotFound() -> Observable.error<T>(EmailNotRegisteredError(this))
        else -> Observable.error<T>(this)
    }

    /**
     * A null email is logged as an empty string, so the event always carries the key.
     */
    fun logResetFailed(throwable: Throwable, email: String?) {
        analyticsManager.trackEvent(
            "Request reset password failed", mapOf(
                "Event category" to "User",
                "Failed reason" to throwable.javaClass.simpleName,
                "Email" to (email ?: "")
            )
        )
    }

    fun logResetSucceeded(email: String?) {
        analyticsManager.trackEvent(
            "Request reset password succeeded", mapOf(
                "Event category" to "User",
                "Email" to (email ?: "")
            )
        )
    }
}
