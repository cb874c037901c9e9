package io.zalvovia.prismtouch.datasource.server.model

/**
 * This event is emitted when token refresh request succeeds
 */
class RefreshTokenSucceededEvent
