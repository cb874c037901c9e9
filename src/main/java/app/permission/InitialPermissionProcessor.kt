/*
 * Maps every initial event one-to-one onto the Initial result object.
 */
package app.permission

import app.permission.PermissionEvent.InitialEvent
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class InitialPermissionProcessor : ObservableTransformer<InitialEvent, KeyPermissionResult.Initial> {

    /**
     * The event carries no data, so every input yields the same singleton.
     */
    private fun mapToInitial(event: InitialEvent): KeyPermissionResult.Initial =
        KeyPermissionResult.Initial

    override fun apply(upstream: Observable<InitialEvent>): ObservableSource<KeyPermissionResult.Initial> {
        // The explicit type argument keeps the mapped stream typed as Initial rather than a wider
        // type.
        return upstream.map<KeyPermissionResult.Initial> { initialEvent ->
            mapToInitial(initialEvent)
        }
    }
}
