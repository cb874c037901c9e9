/*
 * Asks the server to resend the account activation email and reports the result to analytics. A
 * not-found response becomes EmailNotRegisteredError and a not-acceptable one becomes
 * EmailAlreadyActivatedError, each wrapping the original error, while other errors pass through. A
 * success is reduced to true, and callers record the outcome with the two log methods, where the
 * failure reason is the exception's simple class name.
 */
package app.login.flow

import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.errors.isNotAcceptable
import app.errors.isNotFound
import app.server.ServerRequestManager
import io.zalvovia.prismtouch.login.utils.EmailAlreadyActivatedError
import io.zalvovia.prismtouch.login.utils.EmailNotRegisteredError
import io.reactivex.Observable

class ResendVerificationInteractor(
  private val serverRequestManager: ServerRequestManager,
  override val analyticsManager: AnalyticsHub
) : DashboardBase() {

  /**
   * Requests server to resend verification for this email address
   */
  fun resendVerification(email: String): Observable<Boolean> = serverRequestManager.resendActivation(email)
    .onErrorResumeNext { error: Throwable -> error.mapResendError() }
    .map { true }

  /**
   * Not-found is checked before not-acceptable, and only the error type changes, never the
   * outcome.
   */
  private fun <T> Throwable.mapResendError() = when {
    isNotFound() -> Observable.error<T>(EmailNotRegisteredError(this))
    isNotAcceptable() -> Observable.error<T>(EmailAlreadyActivatedError(this))
    else -> Observable.error<T>(this)
  }

  fun logResendFailed(throwable: Throwable, email: String?) {
    analyticsManager.trackEvent(
      "Resend email verification failed", mapOf(
        "Event category" to "User",
        "Failed reason" to throwable.javaClass.simpleName,
        "Email" to (email ?: "")
      )
    )
  }

  fun logResendSucceeded(email: String?) {
    analyticsManager.trackEvent(
      "Resend email verification succeeded", mapOf(
        "Event category" to "User",
        "Email" to (email ?: "")
      )
    )
  }

}
