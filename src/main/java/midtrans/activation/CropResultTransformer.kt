/*
 * Maps each upload outcome to an upload state, one output per input with no side effects:
 * UploadSucceeded becomes IdentityUploadStart, and every other outcome becomes IdentityUploadDone.
 */
package midtrans.activation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class CropResultTransformer : ObservableTransformer<ActivationState.UploadStep.UploadOutcome, PaymentState.IdentityState.IdentityUploadState> {
    override fun apply(upstream: Observable<ActivationState.UploadStep.UploadOutcome>): ObservableSource<PaymentState.IdentityState.IdentityUploadState> {
        return upstream.map {
            // Because of the else branch, any other or newly added outcome subtype is treated as
            // IdentityUploadDone.
            when(it) {
                is ActivationState.UploadStep.UploadOutcome.UploadSucceeded -> PaymentState.IdentityState.IdentityUploadState.IdentityUploadStart
                else -> PaymentState.IdentityState.IdentityUploadState.IdentityUploadDone
            }
        }
    }
}
