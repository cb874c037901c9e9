/*
 * On each search reset, clears the store address and then forwards addresses from location-picker
 * results on the app-wide bus. switchMap drops the previous bus subscription when a new reset
 * arrives. As a result only one listener is active, and results always follow the latest reset.
 */
package midtrans.activation

import app.util.RxBus
import io.zalvovia.prismtouch.settings.shipping.model.LocationPickerResultEvent
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class LocationPickerEffect : ObservableTransformer<ActivationState.SearchStep.SearchReset, PaymentState.StoreState.StoreAddressState> {
    override fun apply(upstream: Observable<ActivationState.SearchStep.SearchReset>): ObservableSource<PaymentState.StoreState.StoreAddressState> {
        return upstream
            .switchMap {
                Observable.merge(
                    Observable.just(PaymentState.StoreState.StoreAddressState.StoreAddressEmpty),
                    RxBus.subject
                        // only events of exactly this class are taken
                        .filter { event -> event.javaClass == LocationPickerResultEvent::class.java }
                        .map { event -> event as LocationPickerResultEvent }
                        .map {
                            // Each matching event becomes a StoreAddressSelected holding its
                            // address.
                            PaymentState.StoreState.StoreAddressState.StoreAddressSelected(it.address)
                        }
                )
            }
    }
}
