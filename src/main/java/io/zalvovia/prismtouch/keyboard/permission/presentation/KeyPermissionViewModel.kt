package io.zalvovia.prismtouch.keyboard.permission.presentation

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import mvi.MviPresenter
import permission.PermissionAction
import app.permission.PermissionFlowProcessor
import app.permission.PermissionResult
import permissionscreen.PermissionScreenIntent
import permissionscreen.PermissionScreenState

/**
 * Turns screen intents into permission actions and folds the processor's results into screen
 * states. Both subjects are injected and are completed in onCleared.
 */
class KeyPermissionViewModel(
    keyPermissionProcessor : PermissionFlowProcessor,
    private val intentEmitter: PublishSubject<PermissionScreenIntent>,
    private val viewStateEmitter: PublishSubject<PermissionScreenState>
) : ViewModel(), MviPresenter<PermissionScreenIntent, PermissionAction, PermissionResult, PermissionScreenState> {

    init {
        // Intents become actions, the processor turns them into results, and results are folded into view states
        intentEmitter
            .map(::intentToEffect)
            .compose(keyPermissionProcessor)
            .scan(PermissionScreenState.InitState, ::reduceState)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(viewStateEmitter)
    }

    /**
     * Only forwards intents into intentEmitter. Disposing the returned handle stops forwarding,
     * but the chain built in init keeps running until onCleared, so the view can re-bind.
     */
    override fun bind(intents: Observable<PermissionScreenIntent>): Disposable =
        intents
            .doOnNext(intentEmitter::onNext)
            .subscribe()

    /**
     * hide() stops callers from casting back to the subject and pushing states themselves.
     */
    override fun viewStates(): Observable<PermissionScreenState> = viewStateEmitter.hide()

    /**
     * Completing the subjects ends the chain started in init and signals completion to view-state
     * observers.
     */
    override fun onCleared() {
        super.onCleared()
        intentEmitter.onComplete()
        viewStateEmitter.onComplete()
    }

    /**
     * Each intent maps to exactly one action. With no else branch, adding an intent subtype will
     * not compile until it is mapped here.
     */
    private fun intentToEffect(intent: PermissionScreenIntent): PermissionAction =
        when (intent) {

            is PermissionScreenIntent.Idle ->
                PermissionAction.InitialEvent

            is PermissionScreenIntent.Pending ->
                PermissionAction.CheckPermissionEvent

            is PermissionScreenIntent.ActivityResultState.Cancelled ->
                PermissionAction.OverlayPermissionEvent.OverlayRequestEvent

            is PermissionScreenIntent.ActivityResultState.Confirmed ->
                PermissionAction.OverlayPermissionEvent.OverlayDialogResultEvent(
                    intent.permitted)

            is PermissionScreenIntent.ActivityResultState.Returned ->
                PermissionAction.OverlayPermissionEvent.OverlayRequestResultEvent(intent.result)

            is PermissionScreenIntent.PermissionRequest.Unanswered ->
                PermissionAction.ReadContactPermissionEvent.ReadContactRequestEvent

            is PermissionScreenIntent.PermissionRequest.Answered ->
                PermissionAction.ReadContactPermissionEvent.ReadContactResultEvent(
                    intent.status)
        }

    /**
     * previousState is never read, so each result maps to a fixed state and the screen depends
     * only on the latest result.
     */
    private fun reduceState(
        previousState: PermissionScreenState,
        result: PermissionResult
    ): PermissionScreenState =
        when (result) {

            is PermissionResult.InitialResult ->
                PermissionScreenState.InitState

            is PermissionResult.PermissionCheckResult.OverlayPermissionDenied ->
                PermissionScreenState.Outcome.Failure

            is PermissionResult.PermissionCheckResult.OverlayPermissionGranted ->
                PermissionScreenState.Outcome.Success

            is PermissionResult.PermissionCheckResult.ContactsPermissionRequired ->
                PermissionScreenState.Outcome.Timeout

            is PermissionResult.PermissionCheckResult.ContactsPermissionMissing ->
                PermissionScreenState.Outcome.Rejected

            is PermissionResult.PermissionCheckResult.ContactsPermissionGranted ->
                PermissionScreenState.Outcome.Aborted

            is PermissionResult.OverlayPermissionOutcome.OverlayRequestOutcome.OverlaySettingsRequired ->
                PermissionScreenState.Stage.Phase.Begin

            is PermissionResult.OverlayPermissionOutcome.OverlayRequestOutcome.OverlayDirectGrant ->
                PermissionScreenState.Stage.Phase.End

            is PermissionResult.OverlayPermissionOutcome.OverlayDialogOutcome.OverlayDialogGranted ->
                PermissionScreenState.Stage.Step.Init

            is PermissionResult.OverlayPermissionOutcome.OverlayDialogOutcome.OverlayDialogDenied ->
                PermissionScreenState.Stage.Step.Finish

            is PermissionResult.OverlayPermissionOutcome.OverlayRequestResultOutcome.OverlayRequestGranted ->
                PermissionScreenState.Stage.Detail.Summary

            is PermissionResult.OverlayPermissionOutcome.OverlayRequestResultOutcome.OverlayRequestDenied ->
                PermissionScreenState.Stage.Detail.Extended

            is PermissionResult.ReadContactPermissionOutcome.ReadContactRequest ->
                PermissionScreenState.Report.Empty

            is PermissionResult.ReadContactPermissionOutcome.ReadContactRequestOutcome.ReadContactGranted ->
                PermissionScreenState.Report.Body2.Header2

            is PermissionResult.ReadContactPermissionOutcome.ReadContactRequestOutcome.ReadContactDenied ->
                PermissionScreenState.Report.Body2.Footer
        }
}
