/*
 * One limit entry: the endpoint it covers, the allowed call count and the period that
 * getErrorMessage turns into text.
 */
package io.zalvovia.prismtouch.datasource.server.model

import java.io.Serializable

/**
 * Rate limit details.
 */
data class RateLimitDetail(
    val api: ApiDetail,
    val limit: Int,
    @FrequencyDef val frequency: String
) : Serializable {

    /**
     * SOURCE retention drops this marker at compile time, so nothing enforces the four frequency
     * values.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class FrequencyDef

    companion object {
        const val FREQUENCY_MINUTELY = "minutely"
        const val FREQUENCY_HOURLY = "hourly"
        const val FREQUENCY_DAILY = "daily"
        const val FREQUENCY_WEEKLY = "weekly"
    }
}
