package mvi

import android.os.Bundle
import app.util.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import io.zalvovia.prismtouch.base.composer.BaseActivity

/**
 * An MVI screen: the events put on eventSubject go to the presenter, and each view state it emits
 * is rendered on the main thread. Subclasses name their presenter either by overriding presenter
 * or getViewModel().
 */
abstract class MviActivity<I, A, R, VS : BookingReviewItem> : BaseActivity(), MviView<I, A, R, VS> {

    companion object {
        private val TAG = MviActivity::class.java.simpleName
    }

    val eventSubject: PublishSubject<I> = PublishSubject.create()

    val events: PublishSubject<I>
        get() = eventSubject

    open fun getViewModel(): MviPresenter<I, A, R, VS> = presenter

    override val presenter: MviPresenter<I, A, R, VS>
        get() = getViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val presenter = getViewModel()
        compositeDisposable.add(presenter.bind(eventSubject.hide()))
        compositeDisposable.add(
            presenter.viewStates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { render(it) },
                    { Logger.error(TAG, "Error in initRender", it) }
                )
        )
    }

    override fun onDestroy() {
        eventSubject.onComplete()
        super.onDestroy()
    }
}
