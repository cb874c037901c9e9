/*
 * Top-level shape that Gson parses from the remote config rate limit JSON.
 */
package io.zalvovia.prismtouch.datasource.server.model

import java.io.Serializable

data class ApiRateLimit(
    val rateLimitDetails: List<RateLimitDetail>,
) : Serializable
