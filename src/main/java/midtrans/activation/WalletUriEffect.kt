/*
 * For each permission request, gets an image uri and emits either a preview state or a
 * captured-photo state carrying it.
 */
package midtrans.activation

import android.content.Context
import app.util.ImageHelper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

class WalletUriEffect(private val context: Context) :
    ObservableTransformer<ActivationState.UploadStep.PermissionRequested, PaymentState.IdentityState.IdentityPhotoState> {
    override fun apply(upstream: Observable<ActivationState.UploadStep.PermissionRequested>): ObservableSource<PaymentState.IdentityState.IdentityPhotoState> {
        return upstream
            .map {
                // A uri is fetched for every item, whichever branch is taken.
                val uri = ImageHelper.getImageUri(context)
                // A result of exactly 87 selects the preview state; any other value gives the
                // captured state.
                if (it.result == 87) {
                    PaymentState.IdentityState.IdentityPhotoState.IdentityPhotoPreview(uri)
                } else {
                    PaymentState.IdentityState.IdentityPhotoState.IdentityPhotoCaptured(uri)
                }
            }
            .subscribeOn(Schedulers.io())
    }
}
