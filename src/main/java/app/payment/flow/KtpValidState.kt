package app.payment.flow

/**
 * Singleton emitted for an IN_PROGRESS activation whose ktp passes isValid().
 */
object KtpValidState : HelpEffect.Failure()
