/*
 * Persists a successful login and reports it: the storefront and a User built from the response
 * are saved, the account identifier is moved to the front of a short recent-accounts list,
 * analytics identifies the user, and the token registrar fetches and registers a token.
 */
package io.zalvovia.prismtouch.login.data

import analytics3.AnalyticsHub
import app.data.LocalDataRepository
import app.notification.FcmTokenRegistrar
import io.zalvovia.prismtouch.login.model.LoginResponse
import io.zalvovia.prismtouch.onboarding.model.User
import org.json.JSONException

class LoginDataSaver(
    private val localRequestManager: LocalDataRepository,
    private val analyticsManager: AnalyticsHub,
    private val fcmManager: FcmTokenRegistrar,
) {

    @Throws(JSONException::class)
    fun saveLoginData(loginResponse: LoginResponse) {
        // Runs first, so if building the accounts list throws JSONException, the user is already
        // saved while tracking and the token step are skipped.
        saveUserAndStorefront(loginResponse)
        saveLoggedInAccounts(loginResponse)
        trackLogin(loginResponse)
        clearFcmToken()
    }

    // Keeps the most recent accounts first, without duplicates, at most five entries
    @Throws(JSONException::class)
    private fun saveLoggedInAccounts(loginResponse: LoginResponse) {
        // socnetType is uppercased, so "email" or "Phone" still match; any other type, or a null
        // one, yields an empty string and leaves the list untouched.
        val newLoggedInAccount = when (loginResponse.socnetType?.uppercase()) {
            "EMAIL" -> loginResponse.email ?: ""
            "PHONE" -> loginResponse.phone?.fullPhoneNumber ?: ""
            else -> ""
        }

        if (newLoggedInAccount.isBlank()) return

        val savedEmails = localRequestManager.getLoggedInEmails().toMutableList()
        savedEmails.removeAll { it == newLoggedInAccount }
        savedEmails.add(0, newLoggedInAccount)

        // Example: saved [a,b,c,d,e] plus new x gives [x,a,b,c,d,e], which is cut to [x,a,b,c,d];
        // re-adding c instead gives [c,a,b,d,e] at the same size.
        if (savedEmails.size > 5) localRequestManager.saveLoggedInEmails(savedEmails.subList(0, 5))
        else localRequestManager.saveLoggedInEmails(savedEmails)
    }

    private fun saveUserAndStorefront(loginResponse: LoginResponse) {
        localRequestManager.saveStorefront(loginResponse.storefront)
        localRequestManager.saveUser(loginResponse.toUser())
    }

    private fun trackLogin(loginResponse: LoginResponse) {
        val user = loginResponse.toUser()
        analyticsManager.identify(
            user = user,
            compressKey = user.firstLogin
        )
    }

    private fun clearFcmToken() = fcmManager.fetchAndRegisterToken()

    private fun LoginResponse.toUser(): User {
        return User(
            id = id,
            name = name,
            username = username,
            email = email,
            picture = picture,
            socnetType = socnetType,
            accessToken = accessToken,
            role = role,
            phone = phone,
            firstLogin = firstLogin,
            refreshToken = refreshToken,
            emailVerified = emailVerified,
            phoneVerified = phoneVerified
        )
    }

    companion object
}
