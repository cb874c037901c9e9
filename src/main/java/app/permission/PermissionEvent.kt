/*
 * Defines the input events of the permission flow. PermissionFlowProcessor routes each concrete
 * subtype to its own processor by exact type.
 */
package app.permission

import androidx.activity.result.ActivityResult
import io.zalvovia.prismtouch.base.model.RequestPermissionResultStatus

sealed class PermissionEvent {

    object InitialEvent : PermissionEvent()

    object CheckPermissionEvent : PermissionEvent()

    sealed class OverlayPermissionEvent : PermissionEvent() {
        object OverlayRequestEvent : OverlayPermissionEvent()
        /**
         * permitted is the dialog answer; false is logged to analytics as a cancellation and true
         * is not logged.
         */
        class OverlayDialogResultEvent(val permitted: Boolean) : OverlayPermissionEvent()
        /**
         * The result is carried here, but OverlayRequestResultProcessor does not read it.
         */
        class OverlayRequestResultEvent(val result: ActivityResult) : OverlayPermissionEvent()
    }

    sealed class ReadContactPermissionEvent : PermissionEvent() {
        object ReadContactRequestEvent : ReadContactPermissionEvent()
        /**
         * Downstream code reads only isGranted from this status.
         */
        class ReadContactResultEvent(val result: RequestPermissionResultStatus) : ReadContactPermissionEvent()
    }
}
