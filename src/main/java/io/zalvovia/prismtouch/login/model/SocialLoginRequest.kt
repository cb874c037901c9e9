/*
 * Serializable social-login payload holding the profile name, email, picture, network type and
 * that network's access token.
 */
package io.zalvovia.prismtouch.login.model

import java.io.Serializable

data class SocialLoginRequest constructor(
    val name: String?,
    val email: String?,
    val picture: String?,
    val socnetType: String?,
    val socnetAccessToken: String?
) : Serializable
