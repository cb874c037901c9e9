package session.events

import androidx.activity.result.ActivityResult
import io.zalvovia.prismtouch.base.model.RequestPermissionResultStatus

/**
 * Idle and Pending sit outside both nested branches, so a `when` over ActivityResultState or
 * PermissionRequest never matches them.
 */
sealed class PermissionState {

    object Idle : PermissionState()

    object Pending : PermissionState()

    sealed class ActivityResultState : PermissionState() {

        class Returned(val result: ActivityResult) : ActivityResultState()

        class Confirmed(val permitted: Boolean) : ActivityResultState()

        object Cancelled : ActivityResultState()
    }

    sealed class PermissionRequest : PermissionState() {

        object Unanswered : PermissionRequest()

        class Answered(val result: RequestPermissionResultStatus) : PermissionRequest()
    }
}
