/*
 * Loads the current user from the server by the locally stored user's id and keeps local storage
 * in step with the answer. On success, the stored user is replaced by the server's fields, while
 * the local access and refresh tokens are kept. On an empty-result error, the stored user is
 * cleared instead. The local user is read once, before the request, so the kept tokens are the
 * ones stored when the call started.
 */
package io.zalvovia.prismtouch.settings.user.data

import app.data.LocalDataRepository
import app.rx.filterEmpty
import app.server.ServerRequestManager
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.onboarding.model.User
import io.zalvovia.prismtouch.settings.user.model.UserResponse
import io.reactivex.Observable

class UserDataLoader(
        val localRequestManager: LocalDataRepository,
        val serverRequestManager: ServerRequestManager) {

    val localUser: User
        get() = localRequestManager.user

    fun loadUser(): Observable<User> {
        val localUser = localUser
        // A null local id is sent as an empty string.
        return serverRequestManager.loadUser(localUser.id?: "")
                // a missing or empty user is treated as an empty result
                .filterEmpty { it?.data?.user == null || it?.data?.user?.isEmpty() == true }
                .map(UserDataLoader.Companion::extractUser)
                .doOnNext { mergeAndSaveUser(localUser, it) }
                .doOnError { clearOnEmptyError(it) }
    }

    // keeps the locally stored tokens, takes everything else from the server
    private fun mergeAndSaveUser(localUser: User, serverUser: User) {
        val user = User(
                id = serverUser.id,
                name = serverUser.name,
                username = serverUser.username,
                email = serverUser.email,
                picture = serverUser.picture,
                socnetType = serverUser.socnetType,

                accessToken = localUser.accessToken,
                role = serverUser.role,
                phone = serverUser.phone,
                firstLogin = serverUser.firstLogin,
                emailVerified = serverUser.emailVerified,
                phoneVerified = serverUser.phoneVerified,
                refreshToken = localUser.refreshToken
        )
        localRequestManager.saveUser(user)
    }

    private fun clearOnEmptyError(e: Throwable?) {
        // Only ResultEmptyError clears the stored user. Other errors leave it in place, and
        // doOnError still passes every error on to the subscriber.
        if (e is ResultEmptyError)
            localRequestManager.saveUser(null)
    }

    companion object {
        /**
         * Falls back to User.empty when the wrapper has no data or no user.
         */
        private fun extractUser(it: ServerResponseWrapper<UserResponse<User>>): User = it.data?.user ?: User.empty
    }
}
