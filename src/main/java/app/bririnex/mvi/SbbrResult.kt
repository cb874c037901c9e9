/*
 * Holds the result types that the sbbr action processors emit.
 */
package app.bririnex.mvi

import io.zalvovia.prismtouch.campaign.sbbr.repository.SbbrProperties

sealed class SbbrResult {

    class Initial(val sbbrProperties: SbbrProperties) : SbbrResult()
}
