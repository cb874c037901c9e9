/*
 * Inputs for the booking-print flow: two actions carry the whole paid booking, and the skip action
 * carries only its provider string.
 */
package shipping.booking.print

import io.zalvovia.prismtouch.shipping.booking.model.PaidZalvoNor

sealed class ZalvoNorAction {
    class DoPrintShippingLabelAction(
        val paidZalvoNor: PaidZalvoNor
    ): ZalvoNorAction()

    class SkipPrintShippingLabelAction(
        val shippingProvider: String
    ): ZalvoNorAction()

    class ShowContentAction(
        val paidZalvoNor: PaidZalvoNor
    ): ZalvoNorAction()
}
