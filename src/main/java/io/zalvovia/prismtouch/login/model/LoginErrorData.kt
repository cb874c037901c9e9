/*
 * Login error detail that always carries a non-null LockedData.
 */
package io.zalvovia.prismtouch.login.model

data class LoginErrorData(
        val lockedData: LockedData
)
