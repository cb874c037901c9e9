/*
 * A data-free singleton failure effect, emitted by MideZaActivationProcessor for a BANNED
 * activation status.
 */
package app.payment.flow

import app.payment.flow.ScreenEffect.HelpEffect

object BannedState : HelpEffect.Failure()
