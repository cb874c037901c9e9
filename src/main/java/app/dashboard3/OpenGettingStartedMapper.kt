/*
 * Maps each open-getting-started action one-to-one onto the state that opens that screen, with no
 * side effects.
 */
package app.dashboard3

import app.dashboard3.DashboardAction.OpenGettingStarted
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenGettingStartedMapper :
    ObservableTransformer<OpenGettingStarted, DashboardState.OpenGettingStarted> {

    override fun apply(upstream: Observable<OpenGettingStarted>): ObservableSource<DashboardState.OpenGettingStarted> {
        return upstream.map { toOpenGettingStartedResult(it) }
    }

    private fun toOpenGettingStartedResult(it: OpenGettingStarted): DashboardState.OpenGettingStarted {
        // A data-free object, so every action yields this same instance.
        return DashboardState.OpenGettingStarted
    }
}
