/*
 * Turns each selected bank-account image into a crop request that holds the picked result, a
 * destination Uri and crop options. The options use a dialog title from a string resource and a
 * fixed 3:2 aspect ratio. It is a plain per-item map, so each upstream event yields exactly one
 * request.
 */
package midtrans.activation

import android.content.Context
import android.net.Uri
import app.util.ImageCropper
import app.util.ImageHelper
import com.yalantis.ucrop.model.AspectRatio
import io.zalvovia.prismtouch.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class CropRequestMapper(private val context: Context) : ObservableTransformer<ActivationState.BankStep.BankUriSelected, PaymentState.PayoutMethodState.PayoutCropReady> {

    override fun apply(upstream: Observable<ActivationState.BankStep.BankUriSelected>): ObservableSource<PaymentState.PayoutMethodState.PayoutCropReady> =
        upstream.map(::buildCropRequest)

    private fun buildCropRequest(it: ActivationState.BankStep.BankUriSelected): PaymentState.PayoutMethodState.PayoutCropReady {
        // The destination is the images directory itself as a file Uri, and it is rebuilt for
        // every event.
        val croppedPhotoUri = Uri.fromFile(ImageHelper.getImagesDir(context))
        return PaymentState.PayoutMethodState.PayoutCropReady(it.result, croppedPhotoUri,
            ImageCropper.createCropOptions(context, context.getString(R.string.bank_account_dialog),
                false, AspectRatio("3:2", 3f, 2f)))
    }
}
