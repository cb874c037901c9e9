/*
 * Runs the tutorial screen's event loop. View events pushed through bind are mapped to actions and
 * handed to the router, and each router result is reduced into a PageState that is republished to
 * viewStates observers. The two subjects are the shared state; the pipeline is built once in init
 * and runs until onCleared completes them.
 */
package io.zalvovia.prismtouch.tutorial.presentation

import androidx.lifecycle.ViewModel
import app.tutorial2.TutorialAction
import app.tutorial2.TutorialActionRouter
import app.tutorial2.TutorialResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import mvi.MviPresenter
import tutorial.ui.PageState
import tutorial.ui.TutorialEvent

class TutorialViewModel(
    tutorialProcessor: TutorialActionRouter,
    private val intentEmitter: PublishSubject<TutorialEvent>,
    private val viewStateEmitter: PublishSubject<PageState>
) :
    ViewModel(), MviPresenter<TutorialEvent, TutorialAction, TutorialResult, PageState> {

    /**
     * scan starts from PageState.Idle and folds each result into the next state; because
     * viewStateEmitter is a PublishSubject, observers see only states emitted after they
     * subscribe. subscribeOn affects only the subscription, so items flow on the thread that calls
     * intentEmitter.onNext.
     */
    init {
        // Events become actions, the processor turns them into results, and results are folded into states.
        intentEmitter
            .map { event: TutorialEvent -> mapIntent(event) }
            .compose(tutorialProcessor)
            .scan(PageState.Idle, ::reduceState)
            .subscribeOn(Schedulers.io())
            .subscribe(viewStateEmitter)
    }

    /**
     * Each intent is pushed into intentEmitter; disposing the returned Disposable stops this
     * forwarding but leaves the pipeline built in init running.
     */
    override fun bind(intents: Observable<TutorialEvent>): Disposable {
        return intents
            .doOnNext { intent -> intentEmitter.onNext(intent) }
            .subscribe()
    }

    override fun viewStates(): Observable<PageState> {
        // hide keeps callers from casting the result back to the subject and emitting states
        // themselves.
        return viewStateEmitter.hide()
    }

    override fun onCleared() {
        // Completing the subjects signals completion into the pipeline and to viewStates observers
        // before the ViewModel is torn down.
        intentEmitter.onComplete()
        viewStateEmitter.onComplete()
        super.onCleared()
    }

    /**
     * Several events share an action: Closed, Loaded and Failure all become CurrentPositionAction,
     * and Skipped, Finished and Success all become PositionAction. Both ClickNextArea and
     * NextItemEvent become ShowNextAction with their source.
     */
    private fun mapIntent(intent: TutorialEvent): TutorialAction {
        return when (intent) {
            is TutorialEvent.Initial -> TutorialAction.InitialAction(intent.source, intent.tutorialEntity, intent.toastEntity)

            is TutorialEvent.BackPressed -> TutorialAction.CloseAction

            is TutorialEvent.Started -> TutorialAction.LoadContentsAction

            is TutorialEvent.Opened -> TutorialAction.HideHeaderAction

            is TutorialEvent.Closed, is TutorialEvent.Loaded, is TutorialEvent.ResultEvent.Failure -> TutorialAction.CurrentPositionAction


            is TutorialEvent.ClickNextArea -> TutorialAction.ShowNextAction(intent.source)
            is TutorialEvent.NextItemEvent -> TutorialAction.ShowNextAction(intent.source)

            is TutorialEvent.Dismissed -> {
                TutorialAction.ResetAction
            }

            is TutorialEvent.Skipped, is TutorialEvent.Finished, is TutorialEvent.ResultEvent.Success -> {
                TutorialAction.PositionAction
            }
        }
    }

    private fun reduceState(previousState: PageState, result: TutorialResult): PageState {
        // Each branch builds the new state from the result's own fields; PageRequest and
        // PageLoaded results are split further by the helpers below.
        return when (result) {

            is TutorialResult.PageRequest -> reduceError(result)

            is TutorialResult.PageLoaded -> reduceLoaded(result)

            is TutorialResult.Pause -> {
                PageState.Pause(result.position)
            }

            is TutorialResult.Restart -> {
                PageState.Restart(result.position, result.tutorialContentEntity, result.canRestart)
            }

            is TutorialResult.Resume -> {
                PageState.Resume(result.position)
            }

            is TutorialResult.ShowPrev -> {
                PageState.ShowPrev(result.position, result.tutorialContentEntity, result.canRestart)
            }

            is TutorialResult.Initial -> {
                PageState.Loading
            }

            is TutorialResult.Close -> {
                PageState.Closed
            }
        }
    }

    /**
     * WithToast differs from Default only in also carrying the toastEntity.
     */
    private fun reduceLoaded(result: TutorialResult.PageLoaded): PageState.Showing {
        return when (result) {
            is TutorialResult.PageLoaded.Default -> {
                PageState.Showing.Default(
                    result.position,
                    result.size,
                    result.tutorialContentEntity,
                    result.preLoadImageUrls,
                    result.canRestart
                )
            }

            is TutorialResult.PageLoaded.WithToast -> {
                PageState.Showing.WithToast(
                    result.position,
                    result.size,
                    result.tutorialContentEntity,
                    result.preLoadImageUrls,
                    result.canRestart,
                    result.toastEntity
                )
            }
        }
    }

    /**
     * ReachEnd carries only the position, while Load also carries the entity and canRestart.
     */
    private fun reduceError(result: TutorialResult.PageRequest): PageState.PageLoad {
        return when (result) {
            is TutorialResult.PageRequest.Load -> {
                PageState.PageLoad.Load(result.position, result.tutorialContentEntity, result.canRestart)
            }

            is TutorialResult.PageRequest.ReachEnd -> {
                PageState.PageLoad.ReachEnd(result.position)
            }
        }
    }
}
