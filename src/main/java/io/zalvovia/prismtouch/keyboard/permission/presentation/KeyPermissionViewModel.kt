/*
 * Runs the permission flow as one Rx pipeline. Views push PermissionIntent values in through bind,
 * each is mapped to a PermissionEvent, run through the injected PermissionFlowProcessor, and its
 * KeyPermissionResult is turned into a PermissionViewState. The two PublishSubjects are the shared
 * state: intentEmitter is the entry point and viewStateEmitter the exit that viewStates exposes.
 * The pipeline is wired once in init and lives until onCleared completes both subjects.
 */
package io.zalvovia.prismtouch.keyboard.permission.presentation

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import mvi.MviPresenter
import app.permission.PermissionEvent
import app.permission.PermissionFlowProcessor
import app.permission.KeyPermissionResult
import session.events.PermissionIntent
import session.events.PermissionViewState

/**
 * Both subjects are supplied from outside, so the pipeline only sees intents pushed into this
 * particular intentEmitter instance.
 */
class KeyPermissionViewModel(
    keyPermissionProcessor : PermissionFlowProcessor,
    private val intentEmitter: PublishSubject<PermissionIntent>,
    private val viewStateEmitter: PublishSubject<PermissionViewState>
) : ViewModel(), MviPresenter<PermissionIntent, PermissionEvent, KeyPermissionResult, PermissionViewState> {

    /**
     * scan emits its Started seed as soon as init subscribes, and a PublishSubject does not
     * replay, so a view that subscribes later only sees states produced by its own intents.
     * subscribeOn moves only the subscription itself; emissions run on whatever thread calls
     * intentEmitter.onNext, unless the processor switches threads.
     */
    init {
        // Intents become actions, the processor turns them into results, and results are folded into view states
        intentEmitter
            .map(::intentToEffect)
            .compose(keyPermissionProcessor)
            .scan(PermissionViewState.Started, ::reduceState)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(viewStateEmitter)
    }

    /**
     * Only values are forwarded: completing or disposing the given stream does not complete
     * intentEmitter, so the pipeline keeps running until onCleared. The caller owns the returned
     * Disposable.
     */
    override fun bind(intents: Observable<PermissionIntent>): Disposable =
        intents
            .doOnNext(intentEmitter::onNext)
            .subscribe()

    /**
     * hide() lets callers subscribe without being able to push states into the subject.
     */
    override fun viewStates(): Observable<PermissionViewState> = viewStateEmitter.hide()

    override fun onCleared() {
        super.onCleared()
        // Completing the intent subject ends the chain upstream, and completing the state subject
        // tells view subscribers the stream is over. Any onNext afterwards is dropped by the
        // completed subjects.
        intentEmitter.onComplete()
        viewStateEmitter.onComplete()
    }

    /**
     * Each intent yields exactly one event. Only DialogAnswered, Returned and Contacts.Answered
     * carry a payload (permitted or result), which is copied into the event. The when is an
     * expression with no else, so a new intent type will not compile until it is mapped here.
     */
    private fun intentToEffect(intent: PermissionIntent): PermissionEvent =
        when (intent) {

            is PermissionIntent.Idle ->
                PermissionEvent.InitialEvent

            is PermissionIntent.CheckPermissions ->
                PermissionEvent.CheckPermissionEvent

            is PermissionIntent.Overlay.Requested ->
                PermissionEvent.OverlayPermissionEvent.OverlayRequestEvent

            is PermissionIntent.Overlay.DialogAnswered ->
                PermissionEvent.OverlayPermissionEvent.OverlayDialogResultEvent(
                    intent.permitted)

            is PermissionIntent.Overlay.Returned ->
                PermissionEvent.OverlayPermissionEvent.OverlayRequestResultEvent(intent.result)

            is PermissionIntent.Contacts.Requested ->
                PermissionEvent.ReadContactPermissionEvent.ReadContactRequestEvent

            is PermissionIntent.Contacts.Answered ->
                PermissionEvent.ReadContactPermissionEvent.ReadContactResultEvent(
                    intent.result)
        }

    /**
     * previousState is ignored and no result payload is read, so the same result always yields the
     * same state, whatever came before. For example, OverlayDialogGranted always becomes
     * Overlay.Dialog.Granted.
     */
    private fun reduceState(
        previousState: PermissionViewState,
        result: KeyPermissionResult
    ): PermissionViewState =
        when (result) {

            is KeyPermissionResult.Initial ->
                PermissionViewState.Started

            is KeyPermissionResult.PermissionCheckResult.OverlayPermissionDenied ->
                PermissionViewState.Outcome.OverlayPermissionDenied

            is KeyPermissionResult.PermissionCheckResult.OverlayPermissionGranted ->
                PermissionViewState.Outcome.OverlayPermissionGranted

            is KeyPermissionResult.PermissionCheckResult.ContactsPermissionRequired ->
                PermissionViewState.Outcome.ContactsPermissionRequired

            is KeyPermissionResult.PermissionCheckResult.ContactsRequestUnavailable ->
                PermissionViewState.Outcome.ContactsRequestUnavailable

            is KeyPermissionResult.PermissionCheckResult.AllPermissionsGranted ->
                PermissionViewState.Outcome.AllPermissionsGranted

            is KeyPermissionResult.OverlayPermissionOutcome.OverlayRequestOutcome.OverlayDialogRequired ->
                PermissionViewState.Overlay.Request.ShowDialog

            is KeyPermissionResult.OverlayPermissionOutcome.OverlayRequestOutcome.OverlaySettingsDirect ->
                PermissionViewState.Overlay.Request.OpenSettings

            is KeyPermissionResult.OverlayPermissionOutcome.OverlayDialogOutcome.OverlayDialogGranted ->
                PermissionViewState.Overlay.Dialog.Granted

            is KeyPermissionResult.OverlayPermissionOutcome.OverlayDialogOutcome.OverlayDialogDenied ->
                PermissionViewState.Overlay.Dialog.Denied

            is KeyPermissionResult.OverlayPermissionOutcome.OverlayRequestResultOutcome.OverlayRequestGranted ->
                PermissionViewState.Overlay.SettingsResult.Granted

            is KeyPermissionResult.OverlayPermissionOutcome.OverlayRequestResultOutcome.OverlayRequestDenied ->
                PermissionViewState.Overlay.SettingsResult.Denied

            is KeyPermissionResult.ReadContactPermission.Request ->
                PermissionViewState.Contacts.Request

            is KeyPermissionResult.ReadContactPermission.ReadContactRequestOutcome.ReadContactGranted ->
                PermissionViewState.Contacts.Answer.Granted

            is KeyPermissionResult.ReadContactPermission.ReadContactRequestOutcome.ReadContactDenied ->
                PermissionViewState.Contacts.Answer.Denied
        }
}
