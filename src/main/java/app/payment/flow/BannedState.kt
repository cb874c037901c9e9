package app.payment.flow

/**
 * Singleton emitted when the fetched activation status is BANNED.
 */
object BannedState : HelpEffect.Failure()
