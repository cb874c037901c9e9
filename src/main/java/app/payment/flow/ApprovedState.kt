/*
 * A data-free singleton failure effect, emitted by MideZaActivationProcessor for an APPROVED
 * activation status.
 */
package app.payment.flow

import app.payment.flow.ScreenEffect.HelpEffect

object ApprovedState : HelpEffect.Failure()
