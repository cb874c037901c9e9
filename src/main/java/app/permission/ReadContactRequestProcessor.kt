/*
 * Maps each contact request event one-to-one onto the Request singleton. No permission state is
 * read here.
 */
package app.permission

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class ReadContactRequestProcessor : ObservableTransformer<
        PermissionEvent.ReadContactPermissionEvent.ReadContactRequestEvent,
        KeyPermissionResult.ReadContactPermission.Request,
        > {

    private fun mapToRequest(
        event: PermissionEvent.ReadContactPermissionEvent.ReadContactRequestEvent,
    ): KeyPermissionResult.ReadContactPermission.Request =
        KeyPermissionResult.ReadContactPermission.Request

    /**
     * The output type is narrowed to Request. It still merges into the KeyPermissionResult stream
     * in PermissionFlowProcessor, because Request is a subtype.
     */
    override fun apply(upstream: Observable<PermissionEvent.ReadContactPermissionEvent.ReadContactRequestEvent>): ObservableSource<KeyPermissionResult.ReadContactPermission.Request> =
        upstream.map { event ->
            mapToRequest(event)
        }
}
