/*
 * Handles a chosen package detail for one booking page. It applies the price, stores the detail in
 * the presenter, and then rebinds and refreshes that page and the overall booking state.
 */
package io.zalvovia.prismtouch.shipping.booking.composer

import io.zalvovia.prismtouch.shipping.booking.model.PackageDetailViewEntity
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorViewModel

internal class PackageDetailSelectedListener(
    private val activity: ZalvoNorActivity,
    private val selectedModel: ZalvoNorViewModel,
    private val selectedPosition: Int
) : (PackageDetailViewEntity) -> Unit {
    override fun invoke(packageDetailViewEntity: PackageDetailViewEntity) {
        activity.applyPackagePrice(
            selectedModel,
            selectedPosition,
            packageDetailViewEntity.price
        )

        // This runs before getBooking below, so the booking that bindPackageDetail receives is
        // read after this update.
        activity.zalvoNorPresenter.setPackageDetail(activity, selectedPosition, packageDetailViewEntity)
        activity.bindPackageDetail(activity.zalvoNorPresenter.getBooking(selectedPosition))
        activity.refreshPackageSection(selectedPosition, true)
        activity.refreshBookingState()
    }
}
