/*
 * Presenter contract: bind consumes a view's intents, and viewStates emits states to render.
 */
package mvi

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

interface MviPresenter<I, A, R, VS : MviViewState> {

    fun bind(intents : Observable<I>): Disposable

    fun viewStates(): Observable<VS>
}
