/*
 * Defines the closed set of states a booking review screen can be in, each one an MviViewState
 * value. Nested sealed classes group related states: method selection, the method and pickup
 * picker, summaries, payment and paid shipping. A `when` can therefore match a whole group or a
 * single leaf. States declared as objects carry no data and each exists as one shared instance.
 * States declared as classes carry the ready-made values a view needs, such as lists, positions,
 * formatted text and entities.
 */
package payment

import android.text.Spannable
import io.zalvovia.prismtouch.shipping.booking.model.PaidZalvoNor
import io.zalvovia.prismtouch.shipping.booking.review.presentation.BookingMethodViewEntity
import io.zalvovia.prismtouch.shipping.booking.review.repository.BookingMethodEntity
import mvi.MviViewState
import org.joda.time.DateTime

/**
 * Because the hierarchy is sealed, all subtypes live here, so an exhaustive `when` over it needs
 * no else branch and fails to compile when a new state is added here.
 */
sealed class BookingReviewState : MviViewState {
    object LoadingState : BookingReviewState()
    object EmptyState : BookingReviewState()

    sealed class MethodSelectionState : BookingReviewState() {
        class MethodSelectedState(val bookingMethodViewEntity: BookingMethodViewEntity) : MethodSelectionState()
        class MethodDeselectedState(val bookingMethodViewEntity: BookingMethodViewEntity) : MethodSelectionState()
    }

    /**
     * The entity is nullable, so whatever handles this state must also cope with a state that
     * carries no entity.
     */
    class BookingMethodState(val bookingMethodEntity: BookingMethodEntity?) : BookingReviewState()

    sealed class BookingMethodPickerState : BookingReviewState() {
        /**
         * initialMethodPosition is an optional index into methods, and enabledSelection travels
         * alongside it so both can be applied together.
         */
        class MethodListState(val methods: List<String>, val enabledSelection: Boolean, val initialMethodPosition: Int?) : BookingMethodPickerState()

        sealed class PickupMethodState : BookingMethodPickerState() {
            object PickupNoneState : PickupMethodState()
            class PickupMethodSelectedState(val method: String) : PickupMethodState()

            sealed class PickupDetailState : PickupMethodState() {
                class PickupDetailEmptyState(val method: String) : PickupDetailState()
                /**
                 * pickupDates holds pairs of DateTime values, and initialPickupDatePosition is an
                 * optional index into that list, for example 0 for its first pair.
                 */
                class PickupDetailLoadedState(val method: String, val pickupInfo: Spannable, val pickupDates: List<Pair<DateTime, DateTime>>, val initialPickupDatePosition: Int?) : PickupDetailState()
            }
        }

        /**
         * The selected date arrives already formatted, together with the time pairs for that date
         * and an optional index into pickupTimes.
         */
        class PickupDateSelectedState(val formattedSelectedDate: String, val pickupTimes: List<Pair<DateTime, DateTime>>, val timeInRange: Boolean, val initialPickupTimePosition: Int?) : BookingMethodPickerState()
        class PickupTimeSelectedState(val formattedSelectedTime: String) : BookingMethodPickerState()

        sealed class BookingMethodDetailState : BookingMethodPickerState() {
            class BookingMethodEntityState(val bookingMethodEntity: BookingMethodEntity) : BookingMethodDetailState()

            sealed class BookingMethodEmptyState : BookingMethodDetailState() {
                object BookingMethodEmptyItemState : BookingMethodEmptyState()
            }
        }
    }

    /**
     * Each summary is a ZalvoNorSummaryViewEntity, the same type ZalvoNorSummaryViewHolder binds,
     * and summariesSection and showIndicator are passed along with the list.
     */
    class SummariesState(val summariesSection: String, val summaries: List<ZalvoNorSummaryViewEntity>, val showIndicator: Boolean) : BookingReviewState()

    sealed class PaymentState : BookingReviewState() {
        object PaymentEmptyState : PaymentState()
        class PaymentLoadedState(val zalvoNorPaymentsViewEntity: ZalvoNorPaymentsViewEntity) : PaymentState()

        /**
         * The failed, pending and success outcomes share this parent, so they can be matched
         * together or one at a time.
         */
        sealed class PaymentMessageState : PaymentState() {
            object PaymentFailedState : PaymentMessageState()
            object PaymentPendingState : PaymentMessageState()
            object PaymentSuccessState : PaymentMessageState()
        }
    }

    sealed class PaidShippingState : BookingReviewState() {
        object PaidEmptyState : PaidShippingState()
        object PaidRetryState : PaidShippingState()
        object PaidLoadingState : PaidShippingState()

        sealed class PaidBookingState : PaidShippingState() {
            class PaidBookingDetailState(val paidZalvoNor: PaidZalvoNor) : PaidBookingState()
            object PaidBookingEmptyState : PaidBookingState()
        }

        /**
         * The five message variants carry no data, and each is a single shared object.
         */
        sealed class PaidMessageState : PaidShippingState() {
            object PaidMessageInfoState : PaidMessageState()
            object PaidMessageSuccessState : PaidMessageState()
            object PaidMessageWarningState : PaidMessageState()
            object PaidMessageErrorState : PaidMessageState()
            object PaidMessageRetryState : PaidMessageState()
        }
    }

    object NoneState : BookingReviewState()
    object UnknownState : BookingReviewState()
}
