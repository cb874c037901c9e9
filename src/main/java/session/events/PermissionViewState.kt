/*
 * Defines the closed set of view states a permission screen can render: a start state, final
 * outcomes, and the steps of the overlay and contacts permission flows. They are grouped into
 * nested sealed branches, so a `when` can match a whole branch such as Overlay.Request or a single
 * leaf.
 */
package session.events

import mvi.MviViewState

/**
 * Every state, nested or not, is a MviViewState, so any subtype can go into the same list as
 * the others.
 */
sealed class PermissionViewState : MviViewState {

    object Started : PermissionViewState()

    sealed class Outcome : PermissionViewState() {

        object OverlayPermissionGranted : Outcome()

        object OverlayPermissionDenied : Outcome()

        object ContactsPermissionRequired : Outcome()

        object AllPermissionsGranted : Outcome()

        object ContactsRequestUnavailable : Outcome()
    }

    sealed class Overlay : PermissionViewState() {

        /**
         * Matching on Request covers both ShowDialog and OpenSettings at once.
         */
        sealed class Request : Overlay() {

            object ShowDialog : Request()

            object OpenSettings : Request()
        }

        sealed class Dialog : Overlay() {

            object Granted : Dialog()

            object Denied : Dialog()
        }

        sealed class SettingsResult : Overlay() {

            object Granted : SettingsResult()

            object Denied : SettingsResult()
        }
    }

    sealed class Contacts : PermissionViewState() {

        object Request : Contacts()

        sealed class Answer : Contacts() {
            object Granted : Answer()

            object Denied : Answer()
        }
    }
}
