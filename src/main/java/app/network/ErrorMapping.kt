/*
 * Converts failed requests into the app's error classes and plugs that conversion into RxJava
 * streams through an ObservableTransformer built on an ErrorMapper.
 */
package app.network

import app.login.errors.ErrorMapper
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import io.zalvovia.prismtouch.datasource.server.model.ForbiddenError
import io.zalvovia.prismtouch.datasource.server.model.LimitExceededError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.ServerRequestError
import io.zalvovia.prismtouch.datasource.server.model.TimeoutError
import io.zalvovia.prismtouch.datasource.server.model.UnauthorizedError
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import retrofit2.HttpException

/**
 * Turns a failed request into the app's error types, then lets the mapper refine them. Other HTTP
 * codes (404, 406, 409, ...) stay HttpExceptions, which the callers test themselves.
 */
fun <T> ErrorMapper.asTransformer(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
    upstream.onErrorResumeNext(Function { Observable.error<T>(mapError(toServerRequestError(it, gson))) })
}

/**
 * The order of the checks matters: an error that is already mapped passes through, and the network
 * checks come before the HTTP codes. ConnectException is also a SocketException, so moving
 * isConnectionFailure earlier would turn it into a TimeoutError.
 */
fun toServerRequestError(throwable: Throwable, gson: Gson): Throwable = when {
    throwable is ServerRequestError -> throwable
    isUnknownHost(throwable) -> NoInternetError(throwable)
    isNetworkUnavailable(throwable) -> NetworkError(throwable)
    isConnectionFailure(throwable) -> TimeoutError(throwable)
    throwable is HttpException -> when (throwable.code()) {
        401 -> UnauthorizedError(throwable)
        403 -> ForbiddenError(throwable)
        // When the body is missing or not JSON, the parsed value is null, and the error is still
        // built with a null message, code and metadata.
        422 -> throwable.parseErrorResponse(gson).let {
            UnprocessableEntityError(throwable, it?.message, it?.code, it?.metadata)
        }
        // 429 is handled by LimitExceededError.get, which receives both the exception and gson.
        429 -> LimitExceededError.get(throwable, gson)
        else -> throwable
    }
    else -> throwable
}
