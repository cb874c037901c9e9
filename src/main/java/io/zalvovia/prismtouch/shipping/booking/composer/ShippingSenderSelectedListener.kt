/*
 * Applies a chosen sender to the booking at one position through the presenter. It then rebinds
 * that booking's sender view and refreshes its section, the summary and the booking state.
 */
package io.zalvovia.prismtouch.shipping.booking.composer

import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorSenderViewEntity

internal class ShippingSenderSelectedListener(
    private val activity: ZalvoNorActivity,
    private val position: Int
) : (ZalvoNorSenderViewEntity) -> Unit {
    override fun invoke(zalvoNorSenderViewEntity: ZalvoNorSenderViewEntity) {
        // This runs before getBooking on the next line, so bindSender receives the updated
        // booking.
        activity.zalvoNorPresenter.setSender(position, zalvoNorSenderViewEntity)
        activity.bindSender(activity.zalvoNorPresenter.getBooking(position))
        activity.refreshSenderSection(position, true)
        activity.refreshSummary()
        activity.refreshBookingState()
    }
}
