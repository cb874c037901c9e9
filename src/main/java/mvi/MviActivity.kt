package mvi

import io.reactivex.subjects.PublishSubject
import io.zalvovia.prismtouch.base.mvi.MviBaseActivity

/**
 * The MVI screen base under the name some screens use: MviBaseActivity, with its intent subject
 * also named eventSubject and events, and the presenter also named by getViewModel().
 */
abstract class MviActivity<I, A, R, VS : MviViewState> : MviBaseActivity<I, A, R, VS>() {

    val eventSubject: PublishSubject<I>
        get() = intentEmitter

    val events: PublishSubject<I>
        get() = intentEmitter

    open fun getViewModel(): MviPresenter<I, A, R, VS> = presenter

    override val presenter: MviPresenter<I, A, R, VS>
        get() = getViewModel()
}
