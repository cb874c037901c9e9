/*
 * Maps each pickup-date choice from the booking method dialog to a PickupDateSelected state. For
 * each action it reads the provider from the repository once and asks that provider for the time
 * slots on the chosen date. It also formats the date label, reports whether times are shown as
 * ranges, and works out which slot to preselect from the stored booking method.
 */
package app.booking.flow

import android.content.Context
import app.booking.flow.BookingAction.BookingMethodDialogAction
import app.booking.flow.ReviewState.PickupState
import app.util.DateFormatter
import com.google.gson.Gson
import io.zalvovia.prismtouch.shipping.booking.review.repository.ZalvoNorReviewRepository
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import org.joda.time.DateTime
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import shipping.display.ShippingInfoFormatter

class PickupTimesTransformer(
    private val context: Context,
    private val zalvoNorReviewRepository: ZalvoNorReviewRepository,
    private val gson: Gson):
    ObservableTransformer<BookingMethodDialogAction.DialogSelectPickupDate, PickupState.PickupDateSelected> {

    override fun apply(upstream: Observable<BookingMethodDialogAction.DialogSelectPickupDate>):
            ObservableSource<PickupState.PickupDateSelected> {
        return upstream.map(::mapPickupTimes)
    }

    private fun mapPickupTimes(action: BookingMethodDialogAction.DialogSelectPickupDate): PickupState.PickupDateSelected {

        // The provider is read once here, so the slot list and the range flag in one state come
        // from the same provider.
        val provider = zalvoNorReviewRepository.getProvider()
        val pickupTimes = loadPickupTimes(action.date?.first, provider)

        return PickupState.PickupDateSelected(
            formatSelectedDate(action.date),
            pickupTimes,
            isTimeRangeAvailable(provider),
            findInitialPickupTime(action, pickupTimes)
        )
    }

    private fun formatSelectedDate(selectedDate: Pair<DateTime, DateTime>?): String {
        return DateFormatter.formatDate(context, selectedDate?.first)
    }

    // Position of the pickup time matching the stored booking method's start time, if any.
    private fun findInitialPickupTime(action: BookingMethodDialogAction.DialogSelectPickupDate,
                                      pickupTimes: List<Pair<DateTime, DateTime>>): Int? {
        val selectedBookingMethod = zalvoNorReviewRepository.getSelectedBookingMethod()
        val startPickupTime = selectedBookingMethod?.startPickupTime
        // Preselection only happens when the dialog was opened from the initial pickup date and
        // the stored booking method has a start time; in every other case the result is null.
        if (action.fromInitialPickupDate && startPickupTime != null) {
            val time = DateFormatter.parseDateTime(startPickupTime)
            // Joda's isEqual compares instants, so a slot matches even if its time zone differs.
            // For example, if the stored start equals the start of the second slot, the result is
            // 1, while no match turns -1 into null.
            val index = pickupTimes.indexOfFirst { entry -> entry.first.isEqual(time) }
            return if (index == -1) null else index
        }
        return null
    }

    private fun loadPickupTimes(dateTimeSelected: DateTime?, provider: String): List<Pair<DateTime, DateTime>> {
        // The config is read through gson on every action, and DateTime.now() is taken fresh each
        // time as the reference passed to getPickupTimeList.
        val config = ShippingInfoFormatter.getPickupTimeConfig(gson)
        val now = DateTime.now()
        return ShippingProviderFactory(provider)
            .get().getPickupTimeList(now, dateTimeSelected, config)
    }

    private fun isTimeRangeAvailable(provider: String): Boolean {
        return ShippingProviderFactory(provider).get().isPickupTimeInRange()
    }
}
