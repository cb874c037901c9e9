/*
 * Turns an HTTP failure into a rate limit error and builds its user message. get matches the
 * failed request against limits read from Firebase Remote Config. It keeps the first entry whose
 * path occurs in the request URL and whose method matches. getErrorMessage then fills the
 * try_again_later string from that entry, with placeholders when nothing matched.
 */
package io.zalvovia.prismtouch.datasource.server.model

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.zalvovia.prismtouch.R
import retrofit2.HttpException

/**
 * Rate limit wrapper class.
 */
class LimitExceededError(
    throwable: Throwable,
    private val rateLimitDetail: RateLimitDetail?
) : ServerRequestError(throwable) {
    companion object {
        /**
         * Reads prod_api_rate_limit on every call and parses it with Gson; a null parse or no
         * matching entry yields null.
         */
        private fun getRateLimitDetail(httpException: HttpException, gson: Gson) = FirebaseRemoteConfig
            .getInstance()
            .getString("prod_api_rate_limit")
            .let { gson.fromJson(it, ApiRateLimit::class.java) }
            ?.rateLimitDetails
            ?.firstOrNull {
                // Path matching is a substring test on the full URL, so a path /products also
                // matches /products/42. Each check falls back to false when the response or
                // request is absent.
                httpException.response()
                    ?.raw()
                    ?.request
                    ?.url
                    ?.toString()
                    ?.contains(it.api.path)
                    ?: false
                        &&
                        httpException.response()
                            ?.raw()
                            ?.request
                            ?.method
                            ?.equals(it.api.method, ignoreCase = true)
                        ?: false
            }

        /**
         * Keeps the HttpException as cause and attaches the matched detail, or null.
         */
        fun get(httpException: HttpException, gson: Gson) =
            LimitExceededError(
                throwable = httpException,
                rateLimitDetail = getRateLimitDetail(httpException, gson)
            )

    }

    /**
     * Passes four arguments: feature name, limit and the frequency text twice. For limit 5 hourly
     * these are "5" and once_per_hour twice. With no detail they are an empty name and three
     * dashes.
     */
    fun getErrorMessage(context: Context) = context.getString(
        R.string.try_again_later,
        rateLimitDetail?.api?.featureName ?: "",
        rateLimitDetail?.limit?.toString() ?: "-",
        rateLimitDetail
            ?.frequency
            ?.let {
                // Frequencies other than the four constants render as a dash.
                when(it) {
                    RateLimitDetail.FREQUENCY_MINUTELY -> context.getString(R.string.once_per_minute)
                    RateLimitDetail.FREQUENCY_HOURLY -> context.getString(R.string.once_per_hour)
                    RateLimitDetail.FREQUENCY_DAILY -> context.getString(R.string.once_per_day)
                    RateLimitDetail.FREQUENCY_WEEKLY -> context.getString(R.string.once_per_week)
                    else -> "-"
                }
            }
            ?: "-",
        rateLimitDetail
            ?.frequency
            ?.let {
                // Same mapping as above, producing the fourth format argument.
                when(it) {
                    RateLimitDetail.FREQUENCY_MINUTELY -> context.getString(R.string.once_per_minute)
                    RateLimitDetail.FREQUENCY_HOURLY -> context.getString(R.string.once_per_hour)
                    RateLimitDetail.FREQUENCY_DAILY -> context.getString(R.string.once_per_day)
                    RateLimitDetail.FREQUENCY_WEEKLY -> context.getString(R.string.once_per_week)
                    else -> "-"
                }
            }
            ?: "-"
    )
}
