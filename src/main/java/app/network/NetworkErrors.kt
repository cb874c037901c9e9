package app.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.zalvovia.prismtouch.datasource.server.model.InvalidTokenError
import io.zalvovia.prismtouch.datasource.server.model.LoginBadRequestError
import io.zalvovia.prismtouch.datasource.server.model.LoginLimitExceededError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.datasource.server.model.TimeoutError
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * The host name could not be resolved, which is what a device without internet reports.
 */
fun isUnknownHost(throwable: Throwable): Boolean = throwable is UnknownHostException

/**
 * The host was resolved but no connection could be opened.
 */
fun isNetworkUnavailable(throwable: Throwable): Boolean =
    throwable is ConnectException || throwable is NoRouteToHostException

/**
 * The connection timed out or broke off. Checked after isNetworkUnavailable, whose exceptions are
 * SocketExceptions too.
 */
fun isConnectionFailure(throwable: Throwable): Boolean =
    throwable is SocketTimeoutException || throwable is SocketException

/**
 * A raw HTTP 401, as the refresh call returns it before any mapping.
 */
fun isUnauthorized(throwable: Throwable): Boolean =
    throwable is HttpException && throwable.code() == 401

fun Throwable.isConflict(): Boolean = this is HttpException && code() == 409

/**
 * Connection failures and an invalid session are expected in the field and are not reported.
 */
fun Throwable.isReportable(): Boolean =
    this !is NoInternetError && this !is NetworkError && this !is TimeoutError && this !is InvalidTokenError

@get:JvmName("isReportableProperty")
val Throwable.isReportable: Boolean
    get() = isReportable()

/**
 * The body of the first HttpException in the cause chain. The body stays readable for later
 * callers.
 */
fun Throwable.extractErrorBody(): String? {
    val httpException = generateSequence(this) { it.cause }
        .filterIsInstance<HttpException>()
        .firstOrNull()
        ?: return null
    val source = httpException.response()?.errorBody()?.source() ?: return null
    source.request(Long.MAX_VALUE)
    return source.buffer.clone().readUtf8()
}

@JvmName("extractErrorBodyOf")
fun extractErrorBody(throwable: Throwable): String? = throwable.extractErrorBody()

/**
 * The server's message: the one the mapped error carries, else the message of the error body.
 */
fun Throwable.getErrorMessage(gson: Gson): String? = when (this) {
    is UnprocessableEntityError -> errorMessage
    is LoginBadRequestError -> errorMessage
    is LoginLimitExceededError -> errorMessage
    else -> parseErrorResponse(gson)?.message
}

@JvmName("getErrorMessageOf")
fun getErrorMessage(throwable: Throwable, gson: Gson): String? = throwable.getErrorMessage(gson)

/**
 * The error body read as a ServerResponseWrapper, or null when there is none or it is not JSON.
 */
fun Throwable.parseErrorResponse(gson: Gson): ServerResponseWrapper<Any>? = try {
    extractErrorBody()
        ?.let { gson.fromJson<ServerResponseWrapper<Any>>(it, object : TypeToken<ServerResponseWrapper<Any>>() {}.type) }
} catch (e: RuntimeException) {
    null
}
