/*
 * Turns each InitialAction into the InitialResult singleton, one result per action, without
 * reading the action.
 */
package app.soltefen

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class InitialProcessor : ObservableTransformer<SolteFenAction.InitialAction, SolteFenResult> {
    override fun apply(upstream: Observable<SolteFenAction.InitialAction>): ObservableSource<SolteFenResult> {
        return upstream.map { toInitialResult(it) }
    }

    companion object {
        /**
         * Ignores its argument; every call returns the same InitialResult object.
         */
        fun toInitialResult(action: SolteFenAction.InitialAction): SolteFenResult.InitialResult {
            return SolteFenResult.InitialResult
        }
    }
}
