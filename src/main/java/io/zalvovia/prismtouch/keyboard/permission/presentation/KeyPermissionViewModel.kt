package io.zalvovia.prismtouch.keyboard.permission.presentation

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import mvi.MviPresenter
import app.permission.PermissionEvent
import app.permission.PermissionFlowProcessor
import app.permission.KeyPermissionResult
import session.events.PermissionState
import session.events.SessionEvent

/**
 * Turns screen intents into permission actions and folds the processor's results into screen
 * states. Both subjects are injected and are completed in onCleared.
 */
class KeyPermissionViewModel(
    keyPermissionProcessor : PermissionFlowProcessor,
    private val intentEmitter: PublishSubject<PermissionState>,
    private val viewStateEmitter: PublishSubject<SessionEvent>
) : ViewModel(), MviPresenter<PermissionState, PermissionEvent, KeyPermissionResult, SessionEvent> {

    init {
        // Intents become actions, the processor turns them into results, and results are folded into view states
        intentEmitter
            .map(::intentToEffect)
            .compose(keyPermissionProcessor)
            .scan(SessionEvent.Started, ::reduceState)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(viewStateEmitter)
    }

    /**
     * Only forwards intents into intentEmitter. Disposing the returned handle stops forwarding,
     * but the chain built in init keeps running until onCleared, so the view can re-bind.
     */
    override fun bind(intents: Observable<PermissionState>): Disposable =
        intents
            .doOnNext(intentEmitter::onNext)
            .subscribe()

    /**
     * hide() stops callers from casting back to the subject and pushing states themselves.
     */
    override fun viewStates(): Observable<SessionEvent> = viewStateEmitter.hide()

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
    private fun intentToEffect(intent: PermissionState): PermissionEvent =
        when (intent) {

            is PermissionState.Idle ->
                PermissionEvent.InitialEvent

            is PermissionState.CheckPermissions ->
                PermissionEvent.CheckPermissionEvent

            is PermissionState.Overlay.Requested ->
                PermissionEvent.OverlayPermissionEvent.OverlayRequestEvent

            is PermissionState.Overlay.DialogAnswered ->
                PermissionEvent.OverlayPermissionEvent.OverlayDialogResultEvent(
                    intent.permitted)

            is PermissionState.Overlay.Returned ->
                PermissionEvent.OverlayPermissionEvent.OverlayRequestResultEvent(intent.result)

            is PermissionState.PermissionRequest.Requested ->
                PermissionEvent.ReadContactPermissionEvent.ReadContactRequestEvent

            is PermissionState.PermissionRequest.Answered ->
                PermissionEvent.ReadContactPermissionEvent.ReadContactResultEvent(
                    intent.result)
        }

    /**
     * previousState is never read, so each result maps to a fixed state and the screen depends
     * only on the latest result.
     */
    private fun reduceState(
        previousState: SessionEvent,
        result: KeyPermissionResult
    ): SessionEvent =
        when (result) {

            is KeyPermissionResult.Initial ->
                SessionEvent.Started

            is KeyPermissionResult.PermissionCheckResult.OverlayPermissionDenied ->
                SessionEvent.Outcome.OverlayPermissionDenied

            is KeyPermissionResult.PermissionCheckResult.OverlayPermissionGranted ->
                SessionEvent.Outcome.OverlayPermissionGranted

            is KeyPermissionResult.PermissionCheckResult.ContactsPermissionRequired ->
                SessionEvent.Outcome.ContactsPermissionRequired

            is KeyPermissionResult.PermissionCheckResult.ContactsRequestUnavailable ->
                SessionEvent.Outcome.ContactsRequestUnavailable

            is KeyPermissionResult.PermissionCheckResult.AllPermissionsGranted ->
                SessionEvent.Outcome.AllPermissionsGranted

            is KeyPermissionResult.OverlayPermissionOutcome.OverlayRequestOutcome.OverlayDialogRequired ->
                SessionEvent.Overlay.Request.ShowDialog

            is KeyPermissionResult.OverlayPermissionOutcome.OverlayRequestOutcome.OverlaySettingsDirect ->
                SessionEvent.Overlay.Request.OpenSettings

            is KeyPermissionResult.OverlayPermissionOutcome.OverlayDialogOutcome.OverlayDialogGranted ->
                SessionEvent.Overlay.Dialog.Granted

            is KeyPermissionResult.OverlayPermissionOutcome.OverlayDialogOutcome.OverlayDialogDenied ->
                SessionEvent.Overlay.Dialog.Denied

            is KeyPermissionResult.OverlayPermissionOutcome.OverlayRequestResultOutcome.OverlayRequestGranted ->
                SessionEvent.Overlay.SettingsResult.Granted

            is KeyPermissionResult.OverlayPermissionOutcome.OverlayRequestResultOutcome.OverlayRequestDenied ->
                SessionEvent.Overlay.SettingsResult.Denied

            is KeyPermissionResult.ReadContactPermission.Request ->
                SessionEvent.Contacts.Request

            is KeyPermissionResult.ReadContactPermission.ReadContactRequestOutcome.ReadContactGranted ->
                SessionEvent.Contacts.Answer.Granted

            is KeyPermissionResult.ReadContactPermission.ReadContactRequestOutcome.ReadContactDenied ->
                SessionEvent.Contacts.Answer.Denied
        }
}
