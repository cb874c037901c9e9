/*
 * Turns screen intents into view states: each intent becomes an action, the processor turns
 * actions into results, and a scan reduces results into states pushed to viewStateEmitter. The
 * activity feeds intents through bind and reads states through viewStates, and onCleared completes
 * both subjects to end the chain.
 */
package io.zalvovia.prismtouch.shipping.booking.created.presentation

import androidx.lifecycle.ViewModel
import created.ShippingBookingCreatedIntent
import created.ShippingBookingCreatedViewState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import mvi.MviPresenter
import shipping.booking.print.ZalvoNorAction
import shipping.booking.print.ZalvoNorProcessor
import shipping.booking.print.ZalvoNorResult

class ZalvoNorCreatedViewModel(
    zalvoNorCreatedProcessor: ZalvoNorProcessor,
    private val intentEmitter: PublishSubject<ShippingBookingCreatedIntent>,
    private val viewStateEmitter: PublishSubject<ShippingBookingCreatedViewState>
) : MviPresenter<ShippingBookingCreatedIntent, ZalvoNorAction, ZalvoNorResult, ShippingBookingCreatedViewState>, ViewModel() {

    init {
        // The chain is subscribed once at construction on the io scheduler with Initial as the
        // scan seed, which scan emits before any result.
        intentEmitter
            .map(::mapIntent)
            .compose(zalvoNorCreatedProcessor)
            .scan(ShippingBookingCreatedViewState.Initial, ::reduceState)
            .subscribeOn(Schedulers.io())
            .subscribe(viewStateEmitter)
    }

    fun mapIntent(intent: ShippingBookingCreatedIntent): ZalvoNorAction {
        return intent.toAction()
    }

    private fun ShippingBookingCreatedIntent.toAction(): ZalvoNorAction {
        // Load maps to ShowContentAction, SkipClicked to SkipPrintShippingLabelAction carrying
        // only the provider, and PrintClicked to DoPrintShippingLabelAction with the whole
        // booking.
        return when (this) {
            is ShippingBookingCreatedIntent.Load -> ZalvoNorAction.ShowContentAction(paidZalvoNor)
            is ShippingBookingCreatedIntent.SkipClicked -> ZalvoNorAction.SkipPrintShippingLabelAction(shippingProvider)
            is ShippingBookingCreatedIntent.PrintClicked -> ZalvoNorAction.DoPrintShippingLabelAction(paidZalvoNor)
        }
    }

    fun reduceState(
        previousState: ShippingBookingCreatedViewState,
        result: ZalvoNorResult
    ): ShippingBookingCreatedViewState {
        // previousState is unused: each result alone picks the next state, so a skip result gives
        // Finished and a print result gives Closed whatever was shown before.
        return when (result) {
            is ZalvoNorResult.ZalvoNorCreatedResult -> ShippingBookingCreatedViewState.Content(result.zalvoNorCreatedViewEntity)
            is ZalvoNorResult.SkipPrintShippingLabelResult -> ShippingBookingCreatedViewState.Finished
            is ZalvoNorResult.DoPrintShippingLabelResult -> ShippingBookingCreatedViewState.Closed
        }
    }

    override fun bind(intents: Observable<ShippingBookingCreatedIntent>): Disposable {
        // Each view intent is pushed into intentEmitter, which drives the chain built in init.
        return intents
            .doOnNext(::emitIntent)
            .subscribe()
    }

    private fun emitIntent(intent: ShippingBookingCreatedIntent) {
        intentEmitter.onNext(intent)
    }

    override fun viewStates(): Observable<ShippingBookingCreatedViewState> {
        // hide() exposes the states without the subject itself, so callers can observe but not
        // emit.
        return viewStateEmitter.hide()
    }

    override fun onCleared() {
        intentEmitter.onComplete()
        viewStateEmitter.onComplete()
        super.onCleared()
    }
}
