package io.zalvovia.prismtouch.share.results.presentation

import androidx.lifecycle.ViewModel
import app.invite.soltefen.InviteViewEvent
import app.invite.soltefen.SolteFenLoadedState
import app.invite.soltefen.SolteFenState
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
 * actions into results, and each result becomes the event the screen renders.
 */
class SolteFenViewModel(
    solteFenProcessor: SolteFenProcessor,
    private val intentEmitter: PublishSubject<SolteFenState>,
    private val viewStateEmitter: PublishSubject<InviteViewEvent>
) : ViewModel(), MviPresenter<SolteFenState, SolteFenAction, SolteFenResult, InviteViewEvent> {

    init {
        intentEmitter
            .map { intent -> toAction(intent) }
            .compose(solteFenProcessor)
            .map { result -> toViewEvent(result) }
            .subscribeOn(Schedulers.io())
            .subscribe(viewStateEmitter)
    }

    override fun bind(intents: Observable<SolteFenState>): Disposable =
        intents.doOnNext(intentEmitter::onNext).subscribe()

    override fun viewStates(): Observable<InviteViewEvent> = viewStateEmitter.hide()

    override fun onCleared() {
        intentEmitter.onComplete()
        viewStateEmitter.onComplete()
        super.onCleared()
    }

    /**
     * CreatedState is sent once the screen is created, LoadRequestedState once its views are wired
     * (and on retry), the others from the screen's buttons.
     */
    fun toAction(intent: SolteFenState): SolteFenAction = when (intent) {
        is SolteFenState.CreatedState -> SolteFenAction.InitialAction
        is SolteFenState.LoadRequestedState -> SolteFenAction.StartingAction
        is SolteFenState.BannerState -> SolteFenAction.OpenBannerDetailAction(intent.banner)
        is SolteFenState.SeasonalDetailClickedState -> SolteFenAction.OpenSeasonalProgramDetailAction(intent.solteFenViewEntity)
        is SolteFenState.InfoClickedState -> SolteFenAction.OpenSolteFenInfoAction(intent.solteFenViewEntity)
        is SolteFenState.InviteClickedState -> SolteFenAction.OpenShareSellyScreenAction
    }

    fun toViewEvent(result: SolteFenResult): InviteViewEvent = when (result) {
        is SolteFenResult.InitialResult -> InviteViewEvent.InitialEvent
        is SolteFenResult.ContentResult.LoadingResult -> InviteViewEvent.InviteResultEvent.LoadingEvent
        is ContentLoaded -> SolteFenLoadedState(result.solteFenViewEntity)
        is EmptyContent -> SolteFenUpdatedState(result.solteFenViewEntity)
        is SolteFenResult.ContentResult.ErrorResult.NoInternetResult ->
            InviteViewEvent.InviteResultEvent.ResultErrorEvent.NoInternetEvent
        is SolteFenResult.ContentResult.ErrorResult.NetworkErrorResult ->
            InviteViewEvent.InviteResultEvent.ResultErrorEvent.NetworkErrorEvent
        is SolteFenResult.ContentResult.ErrorResult.UnknownErrorResult ->
            InviteViewEvent.InviteResultEvent.ResultErrorEvent.UnknownErrorEvent
        is SolteFenResult.ShareSellyInfoResult -> InviteViewEvent.ShowDialogEvent(result.title, result.description)
        is SolteFenResult.BannerDetailResult -> InviteViewEvent.OpenLinkEvent(result.name, result.detailUrl)
        is SolteFenResult.SeasonalProgramDetailResult -> InviteViewEvent.OpenDetailEvent(result.name, result.detailUrl)
        is SolteFenResult.ShareSellyOpenedResult -> InviteViewEvent.OpenShareEvent
        // ContentResult is sealed only within its own file; the loaded and empty contents above
        // are its other kinds.
        else -> InviteViewEvent.InviteResultEvent.LoadingEvent
    }
}
