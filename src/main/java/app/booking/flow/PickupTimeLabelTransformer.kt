package app.booking.flow

import android.content.Context
import app.booking.flow.ReviewState.PickupState
import app.util.DateFormatter
import io.zalvovia.prismtouch.shipping.booking.review.repository.ZalvoNorReviewRepository
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import org.joda.time.DateTime
import qm.k_2
import qm.p_2
import qm.q_2

class PickupTimeLabelTransformer(
    private val context: Context,
    private val zalvoNorReviewRepository: ZalvoNorReviewRepository):
    q_2<BookingMethodDialogAction.DialogSelectPickupTime, PickupState.PickupTimeSelected> {

    override fun a(upstream: k_2<BookingMethodDialogAction.DialogSelectPickupTime>): p_2<PickupState.PickupTimeSelected> {
        return upstream.map(::mapPickupLabel)
    }

    private fun mapPickupLabel(action: BookingMethodDialogAction.DialogSelectPickupTime): PickupState.PickupTimeSelected {
        return PickupState.PickupTimeSelected(
            formatSelectedTime(action.time)
        )
    }

    /**
     * With ranges on, both ends are shown; otherwise only the start. A null time passes nulls to
     * DateFormatter.
     */
    private fun formatSelectedTime(time: Pair<DateTime, DateTime>?): String {
        return if (isTimeRangeEnabled()) {
            DateFormatter.formatTimeRange(context, time?.first, time?.second)
        } else {
            DateFormatter.formatTime(context, time?.first)
        }
    }

    /**
     * This uses the same isPickupTimeInRange flag that sets timeInRange for the date list, so
     * labels match the list's mode.
     */
    private fun isTimeRangeEnabled(): Boolean {
        val provider = zalvoNorReviewRepository.provider
        return ShippingProviderFactory(provider)
            .get().isPickupTimeInRange
    }
}
