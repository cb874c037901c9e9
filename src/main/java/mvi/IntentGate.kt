package mvi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.UnicastSubject
import java.util.concurrent.TimeUnit

/**
 * The screen's intents, held until the view model's pipeline listens. The view models subscribe
 * their pipelines on an io thread, and a scan with a seed sends that state as soon as it listens:
 * the intents go on after the first state, on the main thread (so the subscribing thread is done),
 * or after a second for a pipeline that has no seed or that listened before the screen did.
 */
fun <I> Observable<I>.whenListening(presenter: MviPresenter<I, *, *, *>): Observable<I> {
    val held = UnicastSubject.create<I>()
    subscribe(held)
    return held.delaySubscription(
        Observable.merge<Any>(presenter.viewStates(), Observable.timer(1, TimeUnit.SECONDS))
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
    )
}
