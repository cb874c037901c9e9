package mvi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.UnicastSubject
import java.util.concurrent.TimeUnit

/**
 * The screen's intents, held until the view model's pipeline listens. The view models subscribe
 * their pipelines on an io thread, and a scan with a seed sends that state as soon as it listens:
 * the intents go on after the first state, on the main thread (so the subscribing thread is done).
 * A pipeline that has no seed, or whose seed came before the screen subscribed to its states, gets
 * them a quarter second on, by the wall clock or the main looper's, whichever comes first.
 */
fun <I> Observable<I>.whenListening(presenter: MviPresenter<I, *, *, *>): Observable<I> {
    val held = UnicastSubject.create<I>()
    subscribe(held)
    return held.delaySubscription(
        Observable.merge<Any>(
            presenter.viewStates(),
            Observable.timer(250, TimeUnit.MILLISECONDS),
            Observable.timer(250, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        )
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
    )
}
