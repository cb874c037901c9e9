/*
 * An MVI presenter for the referral results screen. Intents passed to bind go into intentEmitter;
 * the pipeline built in init sends them through toAction, the processor and toViewState into
 * viewStateEmitter, and the screen reads them through viewStates. The pipeline is wired once, when
 * the view model is built, and both subjects are completed in onCleared. Because both are
 * PublishSubjects, a state emitted while no screen is subscribed is not replayed to a later
 * subscriber.
 */
package io.zalvovia.prismtouch.share.results.presentation

import androidx.lifecycle.ViewModel
import app.invite.soltefen.SolteFenViewState
import app.invite.soltefen.SolteFenLoadedState
import app.invite.soltefen.SolteFenIntent
import app.invite.soltefen.SolteFenUpdatedState
import app.soltefen.ContentLoaded
import app.soltefen.EmptyContent
import app.soltefen.SolteFenAction
import app.soltefen.SolteFenProcessor
import app.soltefen.SolteFenResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import mvi.MviPresenter

/**
 * The referral results screen: each screen intent becomes an action, SolteFenProcessor turns the
 * actions into results, and each result becomes the view state the screen renders.
 */
class SolteFenViewModel(
    solteFenProcessor: SolteFenProcessor,
    private val intentEmitter: PublishSubject<SolteFenIntent>,
    private val viewStateEmitter: PublishSubject<SolteFenViewState>
) : ViewModel(), MviPresenter<SolteFenIntent, SolteFenAction, SolteFenResult, SolteFenViewState> {

    /**
     * subscribeOn only moves the act of subscribing onto the io scheduler; a PublishSubject
     * delivers each intent on the thread that called onNext. Subscribing with viewStateEmitter
     * itself means an error or completion from the processor also ends the view state stream.
     */
    init {
        intentEmitter
            .map { intent -> toAction(intent) }
            .compose(solteFenProcessor)
            .map { result -> toViewState(result) }
            .subscribeOn(Schedulers.io())
            .subscribe(viewStateEmitter)
    }

    /**
     * Only items are forwarded, so completion of `intents` does not complete intentEmitter.
     * Disposing the returned Disposable stops forwarding but leaves the pipeline running.
     */
    override fun bind(intents: Observable<SolteFenIntent>): Disposable =
        intents.doOnNext(intentEmitter::onNext).subscribe()

    /**
     * hide() keeps callers from casting the stream back to a subject and pushing states into it.
     */
    override fun viewStates(): Observable<SolteFenViewState> = viewStateEmitter.hide()

    /**
     * Completing intentEmitter first ends the pipeline; completing viewStateEmitter then sends
     * onComplete to any screen still subscribed.
     */
    override fun onCleared() {
        intentEmitter.onComplete()
        viewStateEmitter.onComplete()
        super.onCleared()
    }

    /**
     * CreatedIntent is sent once the screen is created, LoadRequestedIntent once its views are wired
     * (and on retry), the others from the screen's buttons.
     */
    fun toAction(intent: SolteFenIntent): SolteFenAction = when (intent) {
        is SolteFenIntent.CreatedIntent -> SolteFenAction.InitialAction
        is SolteFenIntent.LoadRequestedIntent -> SolteFenAction.StartingAction
        is SolteFenIntent.BannerClickedIntent -> SolteFenAction.OpenBannerDetailAction(intent.banner)
        is SolteFenIntent.SeasonalDetailClickedIntent -> SolteFenAction.OpenSeasonalProgramDetailAction(intent.solteFenViewEntity)
        is SolteFenIntent.InfoClickedIntent -> SolteFenAction.OpenSolteFenInfoAction(intent.solteFenViewEntity)
        is SolteFenIntent.InviteClickedIntent -> SolteFenAction.OpenShareSellyScreenAction
    }

    /**
     * Maps each result to exactly one state. Example: a ContentLoaded result becomes
     * SolteFenLoadedState with the same view entity, and each error result becomes its matching
     * ResultErrorState.
     */
    fun toViewState(result: SolteFenResult): SolteFenViewState = when (result) {
        is SolteFenResult.InitialResult -> SolteFenViewState.InitialState
        is SolteFenResult.ContentResult.LoadingResult -> SolteFenViewState.InviteResultState.LoadingState
        is ContentLoaded -> SolteFenLoadedState(result.solteFenViewEntity)
        is EmptyContent -> SolteFenUpdatedState(result.solteFenViewEntity)
        is SolteFenResult.ContentResult.ErrorResult.NoInternetResult ->
            SolteFenViewState.InviteResultState.ResultErrorState.NoInternetState
        is SolteFenResult.ContentResult.ErrorResult.NetworkErrorResult ->
            SolteFenViewState.InviteResultState.ResultErrorState.NetworkErrorState
        is SolteFenResult.ContentResult.ErrorResult.UnknownErrorResult ->
            SolteFenViewState.InviteResultState.ResultErrorState.UnknownErrorState
        is SolteFenResult.ShareSellyInfoResult -> SolteFenViewState.ShowDialogState(result.title, result.description)
        is SolteFenResult.BannerDetailResult -> SolteFenViewState.OpenLinkState(result.name, result.detailUrl)
        is SolteFenResult.SeasonalProgramDetailResult -> SolteFenViewState.OpenDetailState(result.name, result.detailUrl)
        is SolteFenResult.ShareSellyOpenedResult -> SolteFenViewState.OpenShareState
        // ContentResult is sealed only within its own file; the loaded and empty contents above
        // are its other kinds.
        else -> SolteFenViewState.InviteResultState.LoadingState
    }
}
