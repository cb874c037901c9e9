/*
 * Fans one stream of permission events out to seven processors and merges their results back into
 * one stream of KeyPermissionResult. Each branch filters the shared events by subtype, and every
 * concrete PermissionEvent type has exactly one branch. Results interleave in the order the
 * processors produce them. Callers compose this onto their event stream and consume the single
 * merged result stream.
 */
package app.permission

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class PermissionFlowProcessor(
    private val initialProcessor: InitialPermissionProcessor,
    private val checkPermissionStatusProcessor: PermissionStatusProcessor,
    private val overlayPermissionRequestProcessor: OverlayRequestProcessor,
    private val overlayPermissionHandleDialogResultProcessor: OverlayDialogResultProcessor,
    private val overlayPermissionHandleRequestResultProcessor: OverlayRequestResultProcessor,
    private val readContactPermissionRequestProcessor: ReadContactRequestProcessor,
    private val readContactPermissionHandleRequestResultProcessor: ReadContactResultProcessor,
) : ObservableTransformer<PermissionEvent, KeyPermissionResult> {

    /**
     * Adding a new PermissionEvent subtype needs a matching branch here. Otherwise every ofType
     * filter drops it and no result is emitted.
     */
    override fun apply(upstream: Observable<PermissionEvent>): ObservableSource<KeyPermissionResult> =
        upstream.publish { shared ->
            Observable.merge(
                listOf(
                    shared.ofType(PermissionEvent.InitialEvent::class.java).compose(initialProcessor),
                    shared.ofType(PermissionEvent.CheckPermissionEvent::class.java)
                        .compose(checkPermissionStatusProcessor),
                    shared.ofType(PermissionEvent.OverlayPermissionEvent.OverlayRequestEvent::class.java)
                        .compose(overlayPermissionRequestProcessor),
                    shared.ofType(PermissionEvent.OverlayPermissionEvent.OverlayDialogResultEvent::class.java)
                        .compose(overlayPermissionHandleDialogResultProcessor),
                    shared.ofType(PermissionEvent.OverlayPermissionEvent.OverlayRequestResultEvent::class.java)
                        .compose(overlayPermissionHandleRequestResultProcessor),
                    shared.ofType(PermissionEvent.ReadContactPermissionEvent.ReadContactRequestEvent::class.java)
                        .compose(readContactPermissionRequestProcessor),
                    shared.ofType(PermissionEvent.ReadContactPermissionEvent.ReadContactResultEvent::class.java)
                        .compose(readContactPermissionHandleRequestResultProcessor),
                ),
            )
        }
}
