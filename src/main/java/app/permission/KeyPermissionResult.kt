/*
 * Defines the closed set of results the permission flow emits: a startup marker, status-check
 * results, overlay request, dialog and request-result outcomes, and contact-permission steps.
 * Every level is sealed, so a `when` over these types can be exhaustive, and adding a case breaks
 * exhaustive `when` callers until they handle it.
 */
package app.permission

sealed class KeyPermissionResult {

    object Initial : KeyPermissionResult()

    /**
     * One check can emit several of these in a row, because PermissionStatusProcessor builds a
     * list of them.
     */
    sealed class PermissionCheckResult : KeyPermissionResult() {
        object OverlayPermissionGranted : PermissionCheckResult()
        object OverlayPermissionDenied : PermissionCheckResult()
        object ContactsPermissionRequired : PermissionCheckResult()
        object ContactsRequestUnavailable : PermissionCheckResult()
        object AllPermissionsGranted : PermissionCheckResult()
    }

    sealed class OverlayPermissionOutcome : KeyPermissionResult() {

        /**
         * OverlayRequestProcessor picks between these by SDK level: settings directly on API 29
         * and below, the dialog above that.
         */
        sealed class OverlayRequestOutcome : OverlayPermissionOutcome() {
            object OverlaySettingsDirect : OverlayRequestOutcome()
            object OverlayDialogRequired : OverlayRequestOutcome()
        }

        sealed class OverlayDialogOutcome : OverlayPermissionOutcome() {
            object OverlayDialogGranted : OverlayDialogOutcome()
            object OverlayDialogDenied : OverlayDialogOutcome()
        }

        sealed class OverlayRequestResultOutcome : OverlayPermissionOutcome() {
            object OverlayRequestGranted : OverlayRequestResultOutcome()
            object OverlayRequestDenied : OverlayRequestResultOutcome()
        }
    }

    /**
     * Request is emitted once for each contact request event. The nested outcomes come only from
     * the contact result event.
     */
    sealed class ReadContactPermission : KeyPermissionResult() {

        sealed class ReadContactRequestOutcome : ReadContactPermission() {
            object ReadContactGranted : ReadContactRequestOutcome()
            object ReadContactDenied : ReadContactRequestOutcome()
        }

        object Request : ReadContactPermission()
    }
}
