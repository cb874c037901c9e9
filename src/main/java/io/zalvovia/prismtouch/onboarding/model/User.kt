/*
 * Holds a user's account data, tokens and numeric role as a Serializable value. The companion
 * defines the role codes that isOwner and isAdmin compare against, and emptiness depends on id
 * alone.
 */
package io.zalvovia.prismtouch.onboarding.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class User(
    val id: String?,
    val name: String?,
    val username: String?,
    val email: String?,
    val picture: String?,
    val socnetType: String?,
    val accessToken: String?,
    @RoleDef
    val role: Int?,
    val phone: Phone?,
    val firstLogin: Boolean = false,
    val refreshToken: String?,
    val emailVerified: Boolean?,
    val phoneVerified: Boolean?,
): Serializable, Emptiable {

    companion object {
        const val STORE_OWNER = 0
        const val ADMIN = 1

        /**
         * firstLogin is not passed, so it takes its default false, and every other field is null.
         */
        val empty = User(
            id = null,
            name = null,
            username = null,
            email = null,
            picture = null,
            socnetType = null,
            accessToken = null,
            role = null,
            phone = null,
            refreshToken = null,
            emailVerified = null,
            phoneVerified = null
        )
    }

    /**
     * A null role matches neither code, so such a user is neither owner nor admin.
     */
    fun isOwner(): Boolean = role != null && role == STORE_OWNER

    fun isAdmin(): Boolean = role != null && role == ADMIN

    /**
     * Unlike Storefront, this uses isNullOrBlank, so an id of " " counts as empty.
     */
    override fun isEmpty(): Boolean {
        return id.isNullOrBlank()
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class RoleDef

}
