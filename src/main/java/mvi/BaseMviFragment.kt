/*
 * Connects a fragment to an MVI presenter. Once the view exists, the intent stream is bound to the
 * presenter and the presenter's view states are rendered on the main thread. Both subscriptions go
 * into the base fragment's compositeDisposable, and the intent subject is completed when the
 * fragment detaches.
 */
package mvi

import android.os.Bundle
import android.view.View
import app.util.Logger
import io.zalvovia.prismtouch.base.composer.BaseFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

abstract class BaseMviFragment <I, A, R, VS : MviViewState> : BaseFragment(), MviView<I, A, R, VS> {

    companion object {
        private val TAG = BaseMviFragment::class.java.simpleName
    }

    /**
     * Subclasses push intents here; hide() in getIntentStream keeps consumers from casting the
     * stream back to the subject.
     */
    val intentEmitter = PublishSubject.create<I>()

    open fun getIntentStream(): Observable<I> = intentEmitter.hide()

    private fun bindIntents(presenter: MviPresenter<I, A, R, VS>) {
        val subscription = presenter.bind(getIntentStream().whenListening(presenter))
        compositeDisposable.add(subscription)
    }

    private fun initRender(presenter: MviPresenter<I, A, R, VS>) {
        val subscription = presenter.viewStates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Logger.info(TAG, "Next in initRender (${it::class.java.name})")
                    // States that arrive after the fragment has left its activity are dropped, so
                    // render only runs on an attached fragment.
                    if (isAdded) {
                        render(it)
                    }
                },
                { throwable ->
                    Logger.error(TAG, "Error in initRender", throwable)
                },
                { Logger.info(TAG, "Complete in initRender") }
            )

        compositeDisposable.add(subscription)
    }

    override fun onDetach() {
        // A completed PublishSubject ignores later onNext calls, so this fragment instance sends
        // no intents after detaching.
        intentEmitter.onComplete()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // presenter comes from MviView and is read here, so it must be available by onViewCreated;
        // intents are bound before view states are subscribed.
        bindIntents(presenter)
        initRender(presenter)
    }
}
