package app.login.flow

import app.dashboard.DashboardBase
import app.data.LocalDataRepository

class LoginStatusInteractor(
        private val localRequestManager: LocalDataRepository
) : DashboardBase() {

    /**
     * Logged-in state is inferred only from the presence of a stored user id.
     */
    fun isLoggedIn(): Boolean {
        return localRequestManager.hasUserId()
    }

    fun isFirstLogin() = localRequestManager.user.firstLogin
}
