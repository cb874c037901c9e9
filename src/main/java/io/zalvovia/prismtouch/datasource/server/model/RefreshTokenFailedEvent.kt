/*
 * Data class holding the throwable of a failed refresh.
 */
package io.zalvovia.prismtouch.datasource.server.model

data class RefreshTokenFailedEvent (val throwable: Throwable)
