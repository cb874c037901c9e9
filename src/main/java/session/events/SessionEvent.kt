package session.events

import mvi.BookingReviewItem

/**
 * Every event, nested or not, is a BookingReviewItem, so any subtype can go into the same list as
 * the others.
 */
sealed class SessionEvent : BookingReviewItem {

    object Started : SessionEvent()

    /**
     * A `when` over Outcome is exhaustive only when it covers all five objects.
     */
    sealed class Outcome : SessionEvent() {

        object Success : Outcome()

        object Failure : Outcome()

        object Timeout : Outcome()

        object Aborted : Outcome()

        object Rejected : Outcome()
    }

    sealed class Stage : SessionEvent() {

        sealed class Phase : Stage() {

            object Begin : Phase()

            object End : Phase()
        }

        sealed class Step : Stage() {

            object Init : Step()

            object Finish : Step()
        }

        sealed class Detail : Stage() {

            object Summary : Detail()

            object Extended : Detail()
        }
    }

    sealed class Report : SessionEvent() {

        object Empty : Report()

        sealed class Body2 : Report() {
            object Header2 : Body2()

            object Footer : Body2()
        }
    }
}
