/*
 * Holds an access and refresh token pair; empty supplies an instance with both tokens null.
 */
package io.zalvovia.prismtouch.datasource.server.model

import java.io.Serializable

data class RefreshTokenResponse(
    val accessToken: String?,

    val refreshToken: String?
) : Serializable {

    companion object {
        val empty = RefreshTokenResponse(null, null)
    }

}
