package app.booking

import io.zalvovia.prismtouch.shipping.booking.review.repository.BookingMethodEntity

object PickupTimeValidator {

    /**
     * Returns true when a pickup booking needs a pickup time and none is set.
     */
    fun isPickupTimeMissing(
        isPickupTimeNeededForBooking: Boolean,
        selectedBookingMethod: BookingMethodEntity?
    ): Boolean {
        // Only a pickup method, matched without regard to case, is checked; a null booking method
        // never counts as missing.
        val needValidatePickupTime =
            selectedBookingMethod?.method?.lowercase() == "pickup" && isPickupTimeNeededForBooking

        return if (needValidatePickupTime) {
            val pickupTime = selectedBookingMethod?.startPickupTime
            // A pickup time of only whitespace counts as missing.
            pickupTime == null || pickupTime.isBlank()
        } else {
            false
        }
    }
}
