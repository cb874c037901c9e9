/*
 * Defines the closed set of states that the booking review flow emits. They are grouped into
 * nested sealed hierarchies for summaries, booking method, pickup, overall loading, payments and
 * the booking's own progress. Every leaf is a final class or an object, so a when over ReviewState
 * or any nested branch can be exhaustive without an else. States without data are singletons.
 * PickupDateSelected and PickupTimeSelected are built by the transformers in this package.
 */
package app.booking.flow

import android.text.Spannable
import io.zalvovia.prismtouch.shipping.booking.model.PaidZalvoNor
import io.zalvovia.prismtouch.shipping.booking.review.presentation.BookingMethodViewEntity
import io.zalvovia.prismtouch.shipping.booking.review.repository.BookingMethodEntity
import org.joda.time.DateTime
import payment.ZalvoNorPaymentsViewEntity
import payment.ZalvoNorSummaryViewEntity

sealed class ReviewState {

    object InitialState: ReviewState()

    class SummariesState(val summariesSection: String,
                         val summaries: List<ZalvoNorSummaryViewEntity>,
                         val showIndicator: Boolean): ReviewState()

    /**
     * The entity is nullable, so consumers must handle the case where no booking method is
     * present.
     */
    class BookingMethodEntityState(val bookingMethod: BookingMethodEntity?): ReviewState()
    sealed class BookingMethodState: ReviewState() {

        class BookingMethodSelected(val bookingMethodViewEntity: BookingMethodViewEntity):
            BookingMethodState()
        class BookingMethodChanged(val bookingMethodViewEntity: BookingMethodViewEntity):
            BookingMethodState()
    }

    sealed class PickupState: ReviewState() {
        /**
         * initialMethodPosition is a nullable position into methods, where null means nothing is
         * preselected.
         */
        class PickupMethodsList(val methods: List<String>,
                                val enabledSelection: Boolean,
                                val initialMethodPosition: Int?): PickupState()
        class PickupTimeSelected(val formattedSelectedTime: String): PickupState()
        /**
         * initialPickupTimePosition indexes pickupTimes and is null when no stored start time
         * matches. timeInRange comes from the provider and says whether labels show start–end
         * pairs or the start alone.
         */
        class PickupDateSelected(val formattedSelectedDate: String,
                                 val pickupTimes: List<Pair<DateTime,DateTime>>,
                                 val timeInRange: Boolean,
                                 val initialPickupTimePosition: Int?): PickupState()
        sealed class PickupMethodState: PickupState() {
            object PickupMethodNone: PickupMethodState()
            sealed class PickupMethodDetails: PickupMethodState() {
                class PickupMethodSummary(val method: String):
                    PickupMethodDetails()
                /**
                 * pickupInfo is a Spannable, so styled text reaches the view as is.
                 * initialPickupDatePosition is a nullable position into pickupDates.
                 */
                class PickupMethodWithDates(val method: String,
                                            val pickupInfo: Spannable,
                                            val pickupDates: List<Pair<DateTime, DateTime>>,
                                            val initialPickupDatePosition: Int?):
                    PickupMethodDetails()
            }
            class PickupMethodChosen(val method: String):
                PickupMethodState()
        }
        sealed class PickupBookingMethodState: PickupState() {
            /**
             * This branch has one member but stays sealed, so a when can match every pending state
             * as a group apart from Loaded.
             */
            sealed class PickupBookingMethodPending: PickupBookingMethodState() {
                object PickupBookingMethodNone: PickupBookingMethodPending()
            }
            class PickupBookingMethodLoaded(val bookingMethodEntity: BookingMethodEntity): PickupBookingMethodState()
        }

    }

    object ReviewStateLoading: ReviewState()
    object ReviewStateEmpty: ReviewState()

    sealed class PaymentsState: ReviewState() {
        object PaymentsLoading: PaymentsState()
        class PaymentsLoaded(val zalvoNorPaymentsViewEntity: ZalvoNorPaymentsViewEntity):
            PaymentsState()

        /**
         * Failed, Empty and Retry share this parent, so a consumer can treat every
         * finished-without-data outcome together, apart from loading and loaded.
         */
        sealed class PaymentsResult: PaymentsState() {
            object PaymentsFailed: PaymentsResult()
            object PaymentsEmpty: PaymentsResult()
            object PaymentsRetry: PaymentsResult()
        }
    }

    sealed class ZalvoNorState: ReviewState() {

        sealed class PaidBookingState: ZalvoNorState() {
            class PaidBookingLoaded(val paidZalvoNor: PaidZalvoNor):
                PaidBookingState()
            object PaidBookingUnavailable: PaidBookingState()
        }

        /**
         * These are user-driven steps of the booking, kept separate from its final outcomes below
         * so the two kinds can be matched on their own.
         */
        sealed class BookingActionState: ZalvoNorState() {
            object BookingActionConfirm: BookingActionState()
            object BookingActionRetry: BookingActionState()
            object BookingActionEdit: BookingActionState()
            object BookingActionDismiss: BookingActionState()
            object BookingActionSkip: BookingActionState()
        }

        object BookingCompleted: ZalvoNorState()
        object BookingCancelled: ZalvoNorState()
        object BookingClosed: ZalvoNorState()
    }
}
