/*
 * Wraps the password-change request and the analytics for its outcome. changePassword sends the
 * new password to the server. The three on... methods record a failure, a success or a
 * cancellation, and each event is tagged with the stored user's email, or an empty string when
 * there is none.
 */
package app.settings.user

import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.server.ServerRequestManager
import io.reactivex.Observable

class ChangePasswordPresenter(
        val serverRequestManager: ServerRequestManager,
        override val localRequestManager: LocalDataRepository,
        override val analyticsManager: AnalyticsHub
) : DashboardBase() {

    fun getUserEmail(): String {
        return localRequestManager.getUser().email ?: ""
    }

    fun changePassword(password: String): Observable<Boolean> {
        // Any item the server call emits becomes true. Errors are not caught here and reach the
        // subscriber unchanged.
        return serverRequestManager.changePassword(password)
                .map { true }
    }

    fun onChangePasswordFailed(failedReason: String) {
        analyticsManager.trackEvent("Change password failed", mapOf(
                "Event category" to "User",
                "Failed reason" to failedReason,
                "Email" to getUserEmail()
        ))
    }

    fun onChangePasswordSucceeded() {
        analyticsManager.trackEvent("Change password succeeded", mapOf(
                "Event category" to "User",
                "Email" to getUserEmail()
        ))
    }

    fun onChangePasswordCancelled() {
        analyticsManager.trackEvent("Change password cancelled", mapOf(
                "Event category" to "User",
                "Email" to getUserEmail()
        ))
    }
}
