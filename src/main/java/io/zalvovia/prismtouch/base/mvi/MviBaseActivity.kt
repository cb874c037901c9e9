/*
 * Base activity that connects an MVI presenter to the screen. Intents pushed into intentEmitter
 * flow to the presenter, and the presenter's view states come back on the main thread to be
 * rendered. onCreate binds intents first and then subscribes to view states. Both subscriptions go
 * into the compositeDisposable inherited from BaseActivity.
 */
package io.zalvovia.prismtouch.base.mvi

import android.os.Bundle
import app.util.Logger
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import mvi.MviPresenter
import mvi.MviView
import mvi.MviViewState
import mvi.whenListening

abstract class MviBaseActivity<I, A, R, VS : MviViewState> :
        BaseActivity(), MviView<I, A, R, VS> {

    companion object {
        private val TAG = MviBaseActivity::class.java.simpleName
    }

    val intentEmitter: PublishSubject<I> = PublishSubject.create()

    /**
     * hide() exposes the subject as a plain Observable, so callers can subscribe but cannot push
     * into it.
     */
    val intents: Observable<I> get() = intentEmitter.hide()

    fun bindIntents(presenter: MviPresenter<I, A, R, VS>) {
        val disposable = presenter.bind(intents.whenListening(presenter))
        compositeDisposable.add(disposable)
    }

    fun initRender(presenter: MviPresenter<I, A, R, VS>) {
        val disposable = presenter.viewStates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.log(TAG, "Next in initRender (${it.javaClass.name})")
                    render(it)
                }, { Logger.logError(TAG, "Error in initRender", it) }
                   , { Logger.log(TAG, "Complete in initRender") })
        compositeDisposable.add(disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindIntents(presenter)
        initRender(presenter)
    }

    override fun onDestroy() {
        // Completing the subject ends the intent stream for its subscribers, and a completed
        // subject emits nothing further afterwards.
        intentEmitter.onComplete()
        super.onDestroy()
    }

}
