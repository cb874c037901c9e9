/*
 * A data-free singleton effect emitted for an IN_PROGRESS activation whose KTP is valid.
 */
package app.payment.flow

import app.payment.flow.ScreenEffect.HelpEffect

object KtpValidState : HelpEffect.Failure()
