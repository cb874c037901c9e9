package session.events

import androidx.activity.result.ActivityResult
import io.zalvovia.prismtouch.base.model.RequestPermissionResultStatus

/**
 * Idle and CheckPermissions sit outside both nested branches, so a `when` over Overlay or
 * PermissionRequest never matches them.
 */
sealed class PermissionState {

    object Idle : PermissionState()

    object CheckPermissions : PermissionState()

    sealed class Overlay : PermissionState() {

        class Returned(val result: ActivityResult) : Overlay()

        class DialogAnswered(val permitted: Boolean) : Overlay()

        object Requested : Overlay()
    }

    sealed class PermissionRequest : PermissionState() {

        object Requested : PermissionRequest()

        class Answered(val result: RequestPermissionResultStatus) : PermissionRequest()
    }
}
