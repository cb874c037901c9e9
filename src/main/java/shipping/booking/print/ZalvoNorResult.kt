/*
 * Outputs of the booking-print flow; only the created result carries data, and the two print
 * outcomes are singleton objects.
 */
package shipping.booking.print

import shipping.booking.entity.ShippingBookingCreatedViewEntity

sealed class ZalvoNorResult {
    class ZalvoNorCreatedResult(
        val zalvoNorCreatedViewEntity: ShippingBookingCreatedViewEntity
    ): ZalvoNorResult()

    object SkipPrintShippingLabelResult: ZalvoNorResult()
    object DoPrintShippingLabelResult: ZalvoNorResult()
}
