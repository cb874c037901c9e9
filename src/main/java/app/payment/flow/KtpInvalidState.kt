package app.payment.flow

/**
 * Singleton for IN_PROGRESS with an invalid ktp, and for every status other than IN_PROGRESS,
 * APPROVED or BANNED.
 */
object KtpInvalidState : HelpEffect.Failure()
