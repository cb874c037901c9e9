package io.zalvovia.prismtouch.shipping.booking.model

import io.zalvovia.prismtouch.base.model.Emptiable

/**
 * Shipping booking payment data model
 *
 * @param failedBooking the list of failed bookings
 * @param payment payment booking payment data
 * @param successBooking the list of successful bookings
 */
data class ZalvoNorResponse(
    val failedBooking: List<FailedBooking>?,
    val payment: BookingPayment?,
    val successBooking: List<SuccessBooking>?
) : Emptiable {

  companion object {

    /**
     * All fields null, so isEmpty() returns true.
     */
    val empty = ZalvoNorResponse(null, null, null)
  }

  /**
   * Empty only when both booking lists are null or empty and payment is null or reports itself
   * empty.
   */
  override fun isEmpty(): Boolean = failedBooking.isNullOrEmpty() &&
      (payment?.isEmpty() ?: true) && successBooking.isNullOrEmpty()
}
