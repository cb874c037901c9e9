/*
 * Turns screen intents into states. Each intent pushed into intentEmitter maps to an action and
 * passes through the SbbrActionProcessor transformer. Each resulting result is folded by reduce,
 * starting from Loading, and published on viewStateEmitter. Views read states through
 * viewStates(), and bind forwards their intents into the same subject.
 */
package io.zalvovia.prismtouch.campaign.sbbr.presentation

import androidx.lifecycle.ViewModel
import app.bririnex.mvi.SbbrActionProcessor
import app.bririnex.mvi.SbbrAction
import app.bririnex.mvi.SbbrResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import mvi.MviPresenter
import state.SbbrIntent
import state.SbbrState

class SbbrViewModel(
        sbbrProcessor: SbbrActionProcessor,
        private val intentEmitter: PublishSubject<SbbrIntent>,
        private val viewStateEmitter: PublishSubject<SbbrState>
) : ViewModel(), MviPresenter<SbbrIntent, SbbrAction, SbbrResult, SbbrState> {

    override fun viewStates(): Observable<SbbrState> = viewStateEmitter.hide()

    init {
        // The chain is subscribed in init, so intents sent later reach the processor, and scan
        // emits Loading before the first reduced state.
        intentEmitter
                .map(this::toAction)
                .compose(sbbrProcessor)
                .scan(SbbrState.Loading, this::reduce)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(viewStateEmitter)
    }

    override fun bind(intents: Observable<SbbrIntent>): Disposable =
            intents.doOnNext(intentEmitter::onNext).subscribe()

    /**
     * Completing both subjects ends the chain and any view state subscriptions.
     */
    override fun onCleared() {
        intentEmitter.onComplete()
        viewStateEmitter.onComplete()
        super.onCleared()
    }

    fun toAction(intent: SbbrIntent) =
            when (intent) {
                is SbbrIntent.Idle -> SbbrAction.OpenSbbrScreen
            }

    /**
     * previousState is ignored: an Initial result always yields Ready holding that result's
     * properties.
     */
    fun reduce(previousState: SbbrState, result: SbbrResult): SbbrState =
            when (result) {
                is SbbrResult.Initial -> SbbrState.Ready(sbbrProperties = result.sbbrProperties)
            }

}
