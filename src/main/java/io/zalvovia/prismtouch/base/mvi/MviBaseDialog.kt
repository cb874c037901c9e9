/*
 * Dialog version of the MVI base: intents from intentEmitter are bound to the presenter, and view
 * states are rendered on the main thread. Unlike the activity, it owns its compositeDisposable,
 * binds intents without whenListening, and ties subscriptions to onStart and onStop. onStop clears
 * them, and onStart binds again only when none remain. On the first show, onCreate runs before
 * onStart, so onStart finds the set already filled and does nothing.
 */
package io.zalvovia.prismtouch.base.mvi

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import app.util.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import mvi.MviPresenter
import mvi.MviView
import mvi.MviViewState

abstract class MviBaseDialog<I, A, R, VS : MviViewState>(context: Context) :
        AppCompatDialog(context), MviView<I, A, R, VS> {

    companion object {
        private val TAG = MviBaseActivity::class.java.simpleName
    }

    /**
     * Created lazily on first access; clear() disposes the entries but keeps the container usable
     * for later additions.
     */
    val compositeDisposable by lazy { CompositeDisposable() }
    val intentEmitter: PublishSubject<I> = PublishSubject.create()

    val intents: Observable<I> get() = intentEmitter.hide()

    fun bindIntents(presenter: MviPresenter<I, A, R, VS>) {
        val disposable = presenter.bind(intents)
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

    override fun onStart() {
        super.onStart()
        // Bindings released in onStop are made again when the dialog is shown again.
        if (compositeDisposable.size() == 0) {
            bindIntents(presenter)
            initRender(presenter)
        }
    }

    override fun onStop() {
        // Subscriptions are released on stop; onStart binds them again if the dialog is shown again.
        compositeDisposable.clear()
        super.onStop()
    }

}
