/*
 * Answers login state from local storage: logged in means a user id is stored, and the first-login
 * flag is read from the stored user.
 */
package app.login.flow

import app.dashboard.DashboardBase
import app.data.LocalDataRepository

class LoginStatusInteractor(
        override val localRequestManager: LocalDataRepository
) : DashboardBase() {

    fun isLoggedIn(): Boolean {
        return localRequestManager.hasUserId()
    }

    fun isFirstLogin() = localRequestManager.getUser().firstLogin
}
