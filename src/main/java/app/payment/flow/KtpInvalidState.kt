/*
 * A data-free singleton effect for an invalid KTP, also used for any unlisted activation status.
 */
package app.payment.flow

import app.payment.flow.ScreenEffect.HelpEffect

object KtpInvalidState : HelpEffect.Failure()
