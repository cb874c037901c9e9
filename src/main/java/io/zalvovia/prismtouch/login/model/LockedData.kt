/*
 * Lock details kept as strings; empty is one shared instance with both values null.
 */
package io.zalvovia.prismtouch.login.model

data class LockedData(val lockedDuration: String?, val attempt: String?) {

    companion object {
        val empty: LockedData = LockedData(null, null)
    }
}
