/*
 * Data class holding a single refresh token string.
 */
package io.zalvovia.prismtouch.datasource.server.model

data class RefreshTokenRequest(
    val refreshToken: String
)
