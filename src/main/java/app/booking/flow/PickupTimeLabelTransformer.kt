/*
 * Turns each pickup-time choice from the booking method dialog into a PickupTimeSelected state
 * that carries a display label. For each action, the repository's current provider is passed to
 * ShippingProviderFactory. The resulting provider then decides whether the chosen pair is shown as
 * a start–end range or as its start time only.
 */
package app.booking.flow

import android.content.Context
import app.booking.flow.BookingAction.BookingMethodDialogAction
import app.booking.flow.ReviewState.PickupState
import app.util.DateFormatter
import io.zalvovia.prismtouch.shipping.booking.review.repository.ZalvoNorReviewRepository
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import org.joda.time.DateTime
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class PickupTimeLabelTransformer(
    private val context: Context,
    private val zalvoNorReviewRepository: ZalvoNorReviewRepository):
    ObservableTransformer<BookingMethodDialogAction.DialogSelectPickupTime, PickupState.PickupTimeSelected> {

    override fun apply(upstream: Observable<BookingMethodDialogAction.DialogSelectPickupTime>): ObservableSource<PickupState.PickupTimeSelected> {
        return upstream.map(::mapPickupLabel)
    }

    private fun mapPickupLabel(action: BookingMethodDialogAction.DialogSelectPickupTime): PickupState.PickupTimeSelected {
        return PickupState.PickupTimeSelected(
            formatSelectedTime(action.time)
        )
    }

    /**
     * A null pair sends null start and end values to DateFormatter. The provider check runs again
     * for each action, so a provider change in the repository affects the next label.
     */
    private fun formatSelectedTime(time: Pair<DateTime, DateTime>?): String {
        return if (isTimeRangeEnabled()) {
            DateFormatter.formatTimeRange(context, time?.first, time?.second)
        } else {
            DateFormatter.formatTime(context, time?.first)
        }
    }

    private fun isTimeRangeEnabled(): Boolean {
        val provider = zalvoNorReviewRepository.getProvider()
        return ShippingProviderFactory(provider)
            .get().isPickupTimeInRange()
    }
}
