/*
 * Backs editing of the user's details. It reads the username, email and phone from the current
 * user, sends edits to the server, mirrors them into local storage and logs each outcome to
 * analytics. In updateUser, a request holding only the editable fields is saved remotely, the
 * local user is updated on success, and a view model built from the request is returned. On a save
 * error, an already-verified phone or email reported by the mapped error is still stored locally
 * before that error is passed on. Resending email verification, and logging it, is delegated to
 * verificationPresenter.
 */
package app.settings.user

import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.login.errors.ErrorMapper
import app.login.flow.ResendVerificationInteractor
import app.server.ServerRequestManager
import app.util.stripNonDigits
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.onboarding.model.User
import io.zalvovia.prismtouch.settings.user.data.UserDataLoader
import io.zalvovia.prismtouch.settings.user.model.UserResponse
import io.zalvovia.prismtouch.settings.user.model.UserViewModel
import io.zalvovia.prismtouch.settings.user.utils.EmailAlreadyVerifiedError
import io.zalvovia.prismtouch.settings.user.utils.PhoneAlreadyVerifiedError
import io.reactivex.Observable

class UpdateUserPresenter(
        override val localRequestManager: LocalDataRepository,
        val serverRequestManager: ServerRequestManager,
        override val analyticsManager: AnalyticsHub,
        val verificationPresenter: ResendVerificationInteractor,
        val userDataLoader: UserDataLoader,
        val saveUserErrorConverter: ErrorMapper
) : DashboardBase() {

    // Falls back to 62 when the stored country code is not numeric
    fun getCountryCode(): Int = try {
        // If phone or countryCode is null, the safe call yields null, and toString turns it into
        // the text "null", which then goes through the same digit stripping and parse.
        currentUser
                .phone
                ?.countryCode
                .toString()
                .stripNonDigits()
                .toInt()
    } catch (e: NumberFormatException) {
        62
    }

    fun getUserEmail(): String {
        return currentUser.email ?: ""
    }

    fun getFullPhoneNumber(): String {
        // Missing parts become empty. A country code of "+1" with number "5550100" gives
        // "+15550100".
        return (currentUser.phone?.countryCode ?: "") + (currentUser.phone?.number ?: "")
    }

    fun getPhoneNumber(): String {
        val phone = currentUser.phone
        return if (phone == null) {
            ""
        } else {
            phone.number ?: ""
        }
    }

    fun getUsername(): String {
        return currentUser.username ?: ""
    }

    fun reloadUserData(): Observable<Boolean> = userDataLoader.loadUser()
            .map { true }

    fun verifyEmail(email: String) = verificationPresenter.resendVerification(email)

    fun updateUser(userRequest: User): Observable<UserViewModel> {
        val userLocal = currentUser
        // Only the username, email and phone are taken from the request. Every other field is left
        // null or false, so the request carries just the editable details.
        val userUpdate = User(null, null, userRequest.username, userRequest.email, null, null, null, null,
                userRequest.phone, false, null, null, null)

        // onErrorResumeNext sits before doOnNext and map. A failed save therefore skips the local
        // write and the view-model step, and errors raised by those later steps are not routed
        // through handleSaveUserError.
        return serverRequestManager.saveUser(userLocal.id ?: "", userUpdate)
                .onErrorResumeNext { throwable: Throwable -> handleSaveUserError(userLocal, throwable) }
                .doOnNext { updateLocalUser(userRequest, userLocal, it) }
                .map { toViewModel(userRequest, it) }
    }

    /**
     * The server reply is ignored. The stored user keeps every field except the three edited ones,
     * which are taken from the request.
     */
    private fun updateLocalUser(userRequest: User, userLocal: User, it: ServerResponseWrapper<*>?) {
        localRequestManager.saveUser(
                userLocal.copy(username = userRequest.username, email = userRequest.email, phone = userRequest.phone))
    }

    /**
     * Built from the request, not from the server reply, so the view shows what was sent.
     */
    private fun toViewModel(userRequest: User, it: ServerResponseWrapper<*>?): UserViewModel =
            UserViewModel(userRequest.username, userRequest.phone)

    private fun handleSaveUserError(userLocal: User, throwable: Throwable): Observable<ServerResponseWrapper<UserResponse<User>>> {
        // Subscribers receive this mapped error, not the raw throwable.
        val saveUserError = saveUserErrorConverter.mapError(throwable)
        // Although the save failed, a phone or email that the error reports as already verified is
        // written locally with its verified flag set to true.
        if (saveUserError is PhoneAlreadyVerifiedError) {
            localRequestManager.saveUser(userLocal.copy(phone = saveUserError.phone, phoneVerified = true))
        } else if (saveUserError is EmailAlreadyVerifiedError) {
            localRequestManager.saveUser(userLocal.copy(email = saveUserError.email, emailVerified = true))
        }
        return Observable.error(saveUserError)
    }

    fun logResendFailed(throwable: Throwable, email: String?) {
        verificationPresenter.logResendFailed(throwable, email)
    }

    fun logResendSucceeded(email: String?) {
        verificationPresenter.logResendSucceeded(email)
    }

    fun trackUpdateCancelled() {
        // Reads the stored user's values, unlike the other track methods, which read the view
        // model passed in.
        analyticsManager.trackEvent("Update user detail cancelled", mapOf(
                "Event category" to "User",
                "Username" to getUsername(),
                "Phone number" to getPhoneNumber()
        ))
    }

    fun trackUpdateFailed(throwable: Throwable, userViewModel: UserViewModel?) {
        analyticsManager.trackEvent("Update user detail failed", mapOf(
                "Event category" to "User",
                "Failed reason" to throwable.javaClass.simpleName,
                "Username" to (userViewModel?.username ?: ""),
                "Phone number" to (userViewModel?.phone?.number ?: "")
        ))
    }

    fun trackUsernameTooShort(userViewModel: UserViewModel?) {
        analyticsManager.trackEvent("Update user detail failed", mapOf(
                "Event category" to "User",
                "Failed reason" to "Username below minimum character",
                "Username" to (userViewModel?.username ?: ""),
                "Phone number" to (userViewModel?.phone?.number ?: "")
        ))
    }

    fun trackUsernameTooLong(userViewModel: UserViewModel?) {
        analyticsManager.trackEvent("Update user detail failed", mapOf(
                "Event category" to "User",
                "Failed reason" to "Username exceed character limit",
                "Username" to (userViewModel?.username ?: ""),
                "Phone number" to (userViewModel?.phone?.number ?: "")
        ))
    }

    fun trackEmptyUsername(userViewModel: UserViewModel?) {
        analyticsManager.trackEvent("Update user detail failed", mapOf(
                "Event category" to "User",
                "Failed reason" to "Empty username",
                "Username" to (userViewModel?.username ?: ""),
                "Phone number" to (userViewModel?.phone?.number ?: "")
        ))
    }

    fun trackInvalidUsername(userViewModel: UserViewModel?) {
        analyticsManager.trackEvent("Update user detail failed", mapOf(
                "Event category" to "User",
                "Failed reason" to "Invalid username",
                "Username" to (userViewModel?.username ?: ""),
                "Phone number" to (userViewModel?.phone?.number ?: "")
        ))
    }

    fun trackUpdateSucceeded(userViewModel: UserViewModel?) {
        analyticsManager.trackEvent("Update user detail succeeded", mapOf(
                "Event category" to "User",
                "Username" to (userViewModel?.username ?: ""),
                "Phone number" to (userViewModel?.phone?.number ?: "")
        ))
    }
}
