/*
 * View model that runs the MVI loop. Each intent sent to intentEmitter is mapped to a
 * TutorialIntent, passed through SupportTutorialProcessor to get TutorialResults, and folded by
 * reduceState into view states. Those states are pushed to viewStateEmitter, and the view reads
 * them through viewStates. The chain is subscribed once, in init, and lives until onCleared
 * completes both subjects.
 */
package io.zalvovia.prismtouch.support.tutorial.presentation

import androidx.lifecycle.ViewModel
import app.tutorial.SupportTutorialProcessor
import app.tutorial.TutorialIntent
import app.tutorial.TutorialResult
import ui.SupportTutorialIntent
import ui.SupportTutorialViewState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import mvi.MviPresenter

class SupportTutorialViewModel(
    supportTutorialProcessor: SupportTutorialProcessor,
    private val intentEmitter: PublishSubject<SupportTutorialIntent>,
    private val viewStateEmitter: PublishSubject<SupportTutorialViewState>
) : ViewModel(), MviPresenter<SupportTutorialIntent, TutorialIntent, TutorialResult, SupportTutorialViewState> {

    init {
        // scan emits its Initial seed as soon as this subscribes. Because viewStateEmitter is a
        // PublishSubject, only observers already attached receive any given state, and later ones
        // see no earlier states.
        intentEmitter
            .map { intent -> toAction(intent) }
            .compose(supportTutorialProcessor)
            .scan(SupportTutorialViewState.Initial, this::reduceState)
            .subscribeOn(Schedulers.trampoline())
            .subscribe(viewStateEmitter)
    }

    /**
     * Disposing the result stops only this forwarding; the pipeline built in init keeps running.
     */
    override fun bind(intents: Observable<SupportTutorialIntent>): Disposable {
        return intents
            .doOnNext(intentEmitter::onNext)
            .subscribe()
    }

    /**
     * hide() stops callers from casting the result back to a subject and pushing states into it.
     */
    override fun viewStates(): Observable<SupportTutorialViewState> = viewStateEmitter.hide()

    override fun onCleared() {
        // Completing the intent subject also ends the scan chain, and after that nothing can be
        // emitted into either subject.
        intentEmitter.onComplete()
        viewStateEmitter.onComplete()
        super.onCleared()
    }

    fun toAction(intent: SupportTutorialIntent): TutorialIntent {
        return when (intent) {
            is SupportTutorialIntent.Init -> TutorialIntent.InitialIntent
            is SupportTutorialIntent.OpenAutoFillOrder -> TutorialIntent.OpenAutoFillOrderIntent
            is SupportTutorialIntent.OpenKeyboard -> TutorialIntent.OpenKeyboardIntent
            is SupportTutorialIntent.OpenZalvoNor -> TutorialIntent.OpenZalvoNorIntent
            is SupportTutorialIntent.OpenWebView -> TutorialIntent.OpenWebViewIntent
        }
    }

    /**
     * previousState is ignored, so each state depends only on the latest result.
     */
    fun reduceState(previousState: SupportTutorialViewState, result: TutorialResult): SupportTutorialViewState {
        return when (result) {
            is TutorialResult.InitialResult -> SupportTutorialViewState.Initial
            is TutorialResult.OpenAutoFillOrderTutorialResult -> SupportTutorialViewState.OpenAutoFillOrder(result.tutorialEntity)
            is TutorialResult.OpenKeyboardTutorialResult -> SupportTutorialViewState.OpenKeyboard(result.tutorialEntity)
            is TutorialResult.OpenZalvoNorTutorialResult -> SupportTutorialViewState.OpenZalvoNor(result.tutorialEntity)
            is TutorialResult.OpenWebViewTutorialResult -> SupportTutorialViewState.OpenWebView
        }
    }
}
