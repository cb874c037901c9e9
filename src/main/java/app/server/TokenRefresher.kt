/*
 * Coordinates refreshing the access token so that several pending requests share one refresh call.
 * refreshAndRetry first listens on RxBus for the next success or failure event, then starts a
 * refresh only if none is running. The refresh either saves new tokens and posts
 * RefreshTokenSucceededEvent, or posts RefreshTokenFailedEvent. Every caller waits for that first
 * event and then either resubscribes its deferred request through the error mapper or fails with
 * the refresh error. The isRefreshing flag is shared by all callers and is cleared on success,
 * error and completion.
 */
package app.server

import app.data.LocalDataRepository
import app.login.errors.ErrorMapper
import app.network.asTransformer
import app.network.isConnectionFailure
import app.network.isNetworkUnavailable
import app.network.isUnauthorized
import app.network.isUnknownHost
import app.util.Logger
import app.util.RxBus
import io.zalvovia.prismtouch.datasource.server.model.InvalidTokenError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.RefreshTokenFailedEvent
import io.zalvovia.prismtouch.datasource.server.model.RefreshTokenRequest
import io.zalvovia.prismtouch.datasource.server.model.RefreshTokenResponse
import io.zalvovia.prismtouch.datasource.server.model.RefreshTokenSucceededEvent
import io.zalvovia.prismtouch.datasource.server.model.ServerApi
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.datasource.server.model.TimeoutError
import io.zalvovia.prismtouch.datasource.server.model.UnknownError
import io.zalvovia.prismtouch.onboarding.model.User
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

object TokenRefresher {
    private val TAG: String = TokenRefresher::class.java.simpleName

    @Volatile
    var isRefreshing = AtomicBoolean(false)

    /**
     * The returned Observable emits the deferredObservable's items after a successful refresh, or
     * errors with the refresh failure. deferredObservable is subscribed only after success, so a
     * deferred source issues its request at that point.
     */
    fun <T> refreshAndRetry(
            serverRequestErrorTransformer: ErrorMapper,
            localRequestManager: LocalDataRepository,
            serverApi: ServerApi,
            deferredObservable: Observable<T>
    ): Observable<T> {

        // The outcome is listened for before any refresh starts, and kept for a later subscriber
        val refreshOutcome = RxBus.busPublishSubject.filter { it.javaClass == RefreshTokenSucceededEvent::class.java }
                .map { it }
                .mergeWith(RxBus.busPublishSubject.filter { it.javaClass == RefreshTokenFailedEvent::class.java }
                        .map { it })
                .take(1)
                .replay(1)
        // connect runs before compareAndSet, so even the caller that starts the refresh cannot
        // miss the event if the response arrives quickly. take(1) stops listening after the first
        // matching event. The javaClass equality check matches only those two exact classes, not
        // subclasses.
        refreshOutcome.connect()

        // Only the caller that flips false to true sends the request. For example, if two requests
        // arrive together, the first starts the refresh and the second only returns
        // refreshOutcome; both resume on the single success event.
        if (isRefreshing.compareAndSet(false, true)) {

            // defer builds the call at subscription time, so the tokens are read from the
            // repository then. onErrorResumeNext turns raw failures into the typed errors that
            // onRefreshError posts.
            Observable.defer { refreshTokenObservable(serverApi, localRequestManager) }
                    .onErrorResumeNext(Function { mapRefreshError(it) })
                    .take(1)
                    .subscribe(
                            {
                                onRefreshSuccess(localRequestManager, it)
                            },
                            {
                                onRefreshError(it)
                            },
                            {
                                this.onRefreshComplete()
                            }
                    )
        }

        // The first refresh outcome posted on the bus decides whether the request is retried
        return refreshOutcome
                .flatMap {
                    // A failure event makes the returned Observable error, and any other event
                    // resubscribes the request.
                    resumeOrFail(deferredObservable, serverRequestErrorTransformer, it)
                }
    }

    /**
     * Sends the stored access token as a bearer header and the stored refresh token in the body;
     * subscribeOn(io) keeps the network call off the subscribing thread.
     */
    private fun refreshTokenObservable(
            serverApi: ServerApi,
            localRequestManager: LocalDataRepository
    ): Observable<ServerResponseWrapper<RefreshTokenResponse>> = serverApi
            .refreshTokenObservable(bearerToken(localRequestManager), jsonContentType(), refreshTokenRequest(localRequestManager))
            .subscribeOn(Schedulers.io())

    /**
     * The checks run top to bottom, so a throwable matching several takes the first; for example,
     * an unknown host becomes NoInternetError before the connection checks run. Only the
     * unauthorized case also posts InvalidTokenError on the bus, separately from the failure event
     * posted later.
     */
    private fun mapRefreshError(throwable: Throwable): Observable<ServerResponseWrapper<RefreshTokenResponse>> {
        Logger.error(ServerRequestManager.TAG, "Token is failed to be refreshed", throwable)
        return when {
            isUnknownHost(throwable) -> Observable.error(NoInternetError(throwable))

            isNetworkUnavailable(throwable) -> Observable.error(NetworkError(throwable))

            isConnectionFailure(throwable) -> Observable.error(TimeoutError(throwable))

            isUnauthorized(throwable) -> {
                RxBus.post(InvalidTokenError(throwable))
                Observable.error(InvalidTokenError(throwable))
            }

            else -> Observable.error(UnknownError(throwable))
        }
    }

    /**
     * Tokens are saved before the success event is posted, so anything reading the repository
     * after the event sees the new tokens.
     */
    private fun onRefreshSuccess(localRequestManager: LocalDataRepository, serverResponseWrapper: ServerResponseWrapper<RefreshTokenResponse>) {
        Logger.info(TAG, "Next in refresh token")
        isRefreshing.set(false)
        saveTokens(localRequestManager, serverResponseWrapper.data)
        RxBus.post(RefreshTokenSucceededEvent())
    }

    /**
     * The typed throwable posted here is what waiting callers rethrow in resumeOrFail.
     */
    private fun onRefreshError(throwable: Throwable) {
        Logger.error(TAG, "Error in refresh token", throwable)
        isRefreshing.set(false)
        RxBus.post(RefreshTokenFailedEvent(throwable))
    }

    private fun onRefreshComplete() {
        Logger.info(TAG, "Complete in refresh token")
        isRefreshing.set(false)
    }

    /**
     * it is the first bus event that passed refreshOutcome's filter. Any event other than
     * RefreshTokenFailedEvent counts as success.
     */
    private fun <T> resumeOrFail(deferredObservable: Observable<T>, serverRequestErrorTransformer: ErrorMapper, it: Any): ObservableSource<T> {
        return when (it) {
            is RefreshTokenFailedEvent -> {
                Logger.info(TAG, "refreshTokenObservable returning error")
                Observable.error(it.throwable)
            }
            else -> { // RefreshTokenSucceededEvent
                Logger.info(TAG, "refreshTokenObservable continuing request")
                deferredObservable.compose(serverRequestErrorTransformer.asTransformer())
            }
        }
    }

    private fun jsonContentType() = "application/json"

    /**
     * Copies every field of the stored user except the two tokens. A null response stores null for
     * both tokens.
     */
    private fun saveTokens(localRequestManager: LocalDataRepository, refreshTokenResponse: RefreshTokenResponse?) {
        val currentUser = localRequestManager.getUser()

        val user =
                User(
                        id = currentUser.id,
                        name = currentUser.name,
                        username = currentUser.username,
                        email = currentUser.email,
                        picture = currentUser.picture,
                        socnetType = currentUser.socnetType,
                        accessToken = refreshTokenResponse?.accessToken,
                        role = currentUser.role,
                        phone = currentUser.phone,
                        firstLogin = currentUser.firstLogin,
                        refreshToken = refreshTokenResponse?.refreshToken,
                        emailVerified = currentUser.emailVerified,
                        phoneVerified = currentUser.phoneVerified
                )
        localRequestManager.saveUser(user)
    }

    /**
     * A missing stored refresh token is sent as an empty string.
     */
    private fun refreshTokenRequest(localRequestManager: LocalDataRepository) = RefreshTokenRequest(localRequestManager.getUser().refreshToken ?: "")

    /**
     * A null access token leaves only the Bearer prefix followed by a space.
     */
    private fun bearerToken(localRequestManager: LocalDataRepository) = "Bearer ${localRequestManager.getUser().accessToken ?: ""}"
}
