package app.payment.flow

/**
 * Singleton emitted when the fetched activation status is APPROVED.
 */
object ApprovedState : HelpEffect.Failure()
