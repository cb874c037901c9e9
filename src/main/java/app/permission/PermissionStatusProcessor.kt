/*
 * Checks the current overlay and contact permission state for each check event and emits several
 * status results in a fixed order. First comes the overlay state, then whether a contact request
 * can be made. Last comes an all-granted marker when both permissions hold; in that case a
 * ReadContactPermissionResult(true) is also posted to RxBus.
 */
package app.permission

import android.Manifest
import android.content.Context
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ReadContactPermissionResult
import app.keyboard.util.KeyboardUtils
import app.permission.PermissionEvent.CheckPermissionEvent
import pub.devrel.easypermissions.EasyPermissions
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import app.util.RxBus

class PermissionStatusProcessor(private val context: Context, private val keyboardUtils: KeyboardUtils) :
    ObservableTransformer<CheckPermissionEvent, KeyPermissionResult> {

    /**
     * Example: overlay denied gives [OverlayPermissionDenied, ContactsRequestUnavailable]. Overlay
     * granted with contacts missing gives [OverlayPermissionGranted, ContactsPermissionRequired].
     * Both granted gives [OverlayPermissionGranted, ContactsRequestUnavailable,
     * AllPermissionsGranted].
     */
    private fun buildPermissionStates(event: CheckPermissionEvent): Observable<KeyPermissionResult> {

        val resultList = mutableListOf<KeyPermissionResult.PermissionCheckResult>()

        if (keyboardUtils.canDrawOverlays(context)) {
            resultList.add(KeyPermissionResult.PermissionCheckResult.OverlayPermissionGranted)
        } else {
            resultList.add(KeyPermissionResult.PermissionCheckResult.OverlayPermissionDenied)
        }

        // ContactsPermissionRequired is emitted only when overlay is granted and contacts are not.
        // The other two cases both report ContactsRequestUnavailable.
        if (!keyboardUtils.canDrawOverlays(context)) {
            resultList.add(KeyPermissionResult.PermissionCheckResult.ContactsRequestUnavailable)
        } else if (EasyPermissions.hasPermissions(context, Manifest.permission.READ_CONTACTS)) {
            resultList.add(KeyPermissionResult.PermissionCheckResult.ContactsRequestUnavailable)
        } else {
            resultList.add(KeyPermissionResult.PermissionCheckResult.ContactsPermissionRequired)
        }

        if (keyboardUtils.canDrawOverlays(context) && EasyPermissions.hasPermissions(
                context,
                Manifest.permission.READ_CONTACTS
            )
        ) {
            // Tell other components that contacts can be read
            RxBus.post(ReadContactPermissionResult(true))
            // Added after the bus post, so AllPermissionsGranted is always the last item of the
            // list.
            resultList.add(KeyPermissionResult.PermissionCheckResult.AllPermissionsGranted)
        }

        // fromIterable emits the list in insertion order, giving two or three results per check.
        return Observable.fromIterable(resultList)
    }

    override fun apply(upstream: Observable<CheckPermissionEvent>): ObservableSource<KeyPermissionResult> {
        // flatMap lets one check expand into several results. The list is emitted synchronously,
        // so results from consecutive checks do not interleave.
        return upstream.flatMap<KeyPermissionResult> { checkPermissionEvent ->
            buildPermissionStates(checkPermissionEvent)
        }
    }
}
