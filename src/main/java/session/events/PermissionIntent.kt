package session.events

import androidx.activity.result.ActivityResult
import io.zalvovia.prismtouch.base.model.RequestPermissionResultStatus

/**
 * Idle and CheckPermissions sit outside both nested branches, so a `when` over Overlay or
 * Contacts never matches them.
 */
sealed class PermissionIntent {

    object Idle : PermissionIntent()

    object CheckPermissions : PermissionIntent()

    sealed class Overlay : PermissionIntent() {

        class Returned(val result: ActivityResult) : Overlay()

        class DialogAnswered(val permitted: Boolean) : Overlay()

        object Requested : Overlay()
    }

    sealed class Contacts : PermissionIntent() {

        object Requested : Contacts()

        class Answered(val result: RequestPermissionResultStatus) : Contacts()
    }
}
