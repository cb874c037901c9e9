/*
 * Base fragment for onboarding pages that wires the subclass's next and previous buttons to step
 * calls on the presenter. Both subscriptions are made during construction and follow Navi
 * lifecycle events. On each `VIEW_CREATED` a fresh click stream is attached, and it ends at the
 * next `DESTROY_VIEW`, so a recreated view gets working buttons again. A next click acts only
 * while `isNextEnabled` is true, and then calls `onNextStep` followed by `hideKeyboard`.
 */
package app.onboarding

import android.view.View
import app.onboarding2.OnboardingPresenter
import app.util.Logger
import com.trello.navi2.Event
import com.trello.navi2.NaviComponent
import com.trello.navi2.component.support.NaviFragment
import io.reactivex.disposables.CompositeDisposable
import io.zalvovia.prismtouch.base.view.hideKeyboard

abstract class BaseOnBoardingFragment : NaviFragment() {
    /**
     * Passed to `RxNavi.observe` as the lifecycle source.
     */
    val self: BaseOnBoardingFragment = this
    val naviComponent: NaviComponent get() = this
    val disposables = CompositeDisposable()
    /**
     * Must be assigned before the first button click, because `onNextStep` and `onPreviousStep`
     * read it. Reading it earlier throws `UninitializedPropertyAccessException`.
     */
    lateinit var onBoardingPresenter: OnboardingPresenter

    /**
     * This runs before subclass properties are set. That is possible because the abstract button
     * views are only read inside `flatMap`, after `VIEW_CREATED`.
     */
    init {
        initNextStepButton()
        initPreviousButton()
    }

    private fun initNextStepButton() {
        // isNextEnabled is read again on every emission, so events that arrive while it is false
        // are dropped, not held back. Both click streams end at each Event.DESTROY_VIEW.
        com.trello.navi2.rx.RxNavi.observe(self, Event.VIEW_CREATED)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap { _ ->
                    com.jakewharton.rxbinding2.view.RxView.clicks(nextButton)
                            .takeUntil(com.trello.navi2.rx.RxNavi.observe(self, Event.DESTROY_VIEW))
                }
                .map { isNextEnabled }
                .filter { it }
                .subscribe(
                        {
                            // The step is posted first, and the keyboard is hidden afterwards.
                            Logger.debug(TAG, "Next in initNextStepButton")
                            onNextStep()
                            hideKeyboard()
                        },
                        { error -> Logger.error(TAG, "Error in initNextStepButton", error) },
                        { Logger.debug(TAG, "Complete in initNextStepButton") })
    }

    private fun initPreviousButton() {
        // Unlike the next button, there is no enabled check, so every click steps back.
        com.trello.navi2.rx.RxNavi.observe(self, Event.VIEW_CREATED)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap { _ ->
                    com.jakewharton.rxbinding2.view.RxView.clicks(previousButton)
                            .takeUntil(com.trello.navi2.rx.RxNavi.observe(self, Event.DESTROY_VIEW))
                }
                .subscribe(
                        {
                            Logger.debug(TAG, "Next in initPreviousButton")
                            onPreviousStep()
                        },
                        { error -> Logger.error(TAG, "Error in initPreviousButton", error) },
                        { Logger.debug(TAG, "Complete in initPreviousButton") })
    }

    /**
     * Read on each next click rather than once, so a subclass can switch it on and off as its
     * input changes.
     */
    protected abstract val isNextEnabled: Boolean
    protected abstract val nextButton: View
    protected abstract val previousButton: View
    protected abstract val rootView: View
    protected abstract val pageName: String

    /**
     * An override that does not call `super` skips `postNextStep`. The keyboard is still hidden
     * afterwards.
     */
    open fun onNextStep() {
        onBoardingPresenter.postNextStep(pageName)
    }

    open fun onPreviousStep() {
        onBoardingPresenter.postPreviousStep(pageName)
    }

    protected fun hideKeyboard() {
        rootView.hideKeyboard(activity)
    }

    companion object {
        private val TAG = BaseOnBoardingFragment::class.java.simpleName
    }
}
