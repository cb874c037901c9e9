/*
 * Turns view events into view states along one Rx pipeline: bind pushes each event into
 * intentEmitter, the init chain maps it to an intent with toAction, runs it through the injected
 * processor, folds the results into states with reduce, and republishes them on viewStateEmitter,
 * which viewStates exposes. The chain lives from construction until onCleared disposes it, so
 * events bound at any point in between reach the same pipeline.
 */
package io.zalvovia.prismtouch.shipping.cost.result.presentation

import androidx.lifecycle.ViewModel
import shippingcost.EmptyResult
import shippingcost.UnprocessableEntityErrorResult
import shippingcost.NetworkErrorResult
import shippingcost.NoInternetErrorResult
import shippingcost.NoSelectionResult
import shippingcost.OpenBookingErrorResult
import shippingcost.ShippingCostActions
import shippingcost.ShippingCostIntent
import shippingcost.ShippingCostResult
import shippingcost.UnknownErrorResult
import app.shipping4.BookingEmpty
import app.shipping4.BookingConfirmation
import app.shipping4.ListNoResults
import app.shipping4.ListNetworkError
import app.shipping4.ListNoInternet
import app.shipping4.ListFailed
import app.shipping4.ListLoading
import app.shipping4.ListRetry
import app.shipping4.ShippingCostEvent
import app.shipping4.ShippingCostState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import mvi.MviPresenter
import io.reactivex.schedulers.Schedulers

class ShippingCostResultViewModel(
        shippingCostResultProcessor: ShippingCostActions,
        private val intentEmitter: PublishSubject<ShippingCostEvent>,
        private val viewStateEmitter: PublishSubject<ShippingCostState>
) : ViewModel(), MviPresenter<ShippingCostEvent, ShippingCostIntent, ShippingCostResult, ShippingCostState> {

    /**
     * Holds the subscription made in init; disposing it in onCleared stops the processing of any
     * further events.
     */
    private val stateDisposable: Disposable

    init {
        // observeOn(Schedulers.io()) moves mapping, processing and reducing off the caller's
        // thread, so states reach viewStateEmitter on an io thread. scan starts from
        // ShippingCostState.Idle and emits that seed as soon as this subscription is made, here in
        // the constructor, before any view has subscribed to viewStates.
        stateDisposable = intentEmitter.observeOn(Schedulers.io())
                .map{toAction(it)}
                .compose(shippingCostResultProcessor)
                .scan(ShippingCostState.Idle, this::reduce)
                .subscribeWith(object : io.reactivex.observers.DisposableObserver<ShippingCostState>() {
                    override fun onNext(t: ShippingCostState) = viewStateEmitter.onNext(t)
                    // Forwarding an error or completion terminates viewStateEmitter, after which
                    // it emits no further states.
                    override fun onError(e: Throwable) = viewStateEmitter.onError(e)
                    override fun onComplete() = viewStateEmitter.onComplete()
                })
    }

    override fun onCleared() {
        // Disposing here ends the io-thread chain, so no state is delivered after the ViewModel is
        // cleared.
        stateDisposable.dispose()
        super.onCleared()
    }

    /**
     * Only onNext is forwarded, so the completion or error of one bound stream does not end
     * intentEmitter, and a later bind still feeds the same pipeline. The caller owns the returned
     * Disposable.
     */
    override fun bind(intents: Observable<ShippingCostEvent>): Disposable = intents.doOnNext(intentEmitter::onNext).subscribe()

    /**
     * hide() hands out the subject as a plain Observable, so views cannot push states into it.
     * PublishSubject keeps no last value, so a subscriber sees only the states emitted after it
     * subscribes.
     */
    override fun viewStates(): Observable<ShippingCostState> = viewStateEmitter.hide()

    /**
     * The mapping is one-to-one. Initial becomes LoadShippingCost carrying intent.extra, and
     * OpenZalvoNor passes its items, addresses and weight through unchanged.
     */
    fun toAction(intent: ShippingCostEvent): ShippingCostIntent = when (intent) {
        is  ShippingCostEvent.Initial -> ShippingCostIntent.LoadShippingCost(intent.extra)
        is  ShippingCostEvent.SelectShippingCost -> ShippingCostIntent.SelectShippingCost(intent.item)
        is  ShippingCostEvent.OpenZalvoNor -> ShippingCostIntent.OpenZalvoNor(
            intent.items,
            intent.originAddress,
            intent.destinationAddress,
            intent.weight)
    }

    /**
     * previousState is never read. Each result maps to a state on its own, so a
     * SelectShippingCostResult, for example, replaces a loaded list state rather than merging with
     * it.
     */
    fun reduce(previousState: ShippingCostState, result: ShippingCostResult): ShippingCostState {
        return when (result) {
            is ShippingCostResult.LoadResult -> toResultState(result)
            is ShippingCostResult.SelectShippingCostResult -> ShippingCostState.SelectShippingCostResult(result.buttonText)
            is ShippingCostResult.OpenBookingResult -> toBookingState(result)
        }
    }

    fun toResultState(result: ShippingCostResult.LoadResult): ShippingCostState.ListState {
        // Only UnprocessableEntityErrorResult carries its error into the state (ListNoResults).
        // The other error types map to payload-free states; for example, UnknownErrorResult maps
        // to ListRetry and EmptyResult maps to ListFailed.
        return when (result) {
            is UnprocessableEntityErrorResult -> ListNoResults(result.error)
            is NetworkErrorResult -> ListNetworkError
            is NoInternetErrorResult -> ListNoInternet
            is UnknownErrorResult -> ListRetry
            is EmptyResult -> ListFailed
            is ShippingCostResult.LoadResult.Loaded -> ShippingCostState.ListState.Loaded(result.items)
            is ShippingCostResult.LoadResult.Loading -> ListLoading
        }
    }

    fun toBookingState(result: ShippingCostResult.OpenBookingResult): ShippingCostState.BookingState {
        // OpenBookingErrorResult surfaces its error as BookingConfirmation, NoSelectionResult
        // becomes BookingEmpty, and Valid copies all five booking fields into the Valid state.
        return when (result) {
            is OpenBookingErrorResult -> BookingConfirmation(result.error)
            is NoSelectionResult -> BookingEmpty
            is ShippingCostResult.OpenBookingResult.Valid -> ShippingCostState.BookingState.Valid(
                result.transaction,
                result.selectedShippingCost,
                result.originAddress,
                result.destinationAddress,
                result.weightInGrams
            )
        }
    }
}
