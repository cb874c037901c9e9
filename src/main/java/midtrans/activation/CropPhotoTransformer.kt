/*
 * Maps each URI event to a crop state that carries the source URI, a destination in the images
 * directory and crop options fixed to a 3:2 ratio. A UriPicked event yields IdentityCropReady, and
 * any other event yields IdentityCropPending. The two branches differ only in the string resource
 * and the state type. The transform does no I/O or threading of its own.
 */
package midtrans.activation

import android.content.Context
import android.net.Uri
import com.yalantis.ucrop.model.AspectRatio
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import app.util.ImageCropper
import app.util.ImageHelper

class CropPhotoTransformer(
    private val context: Context
    ) : ObservableTransformer<ActivationState.UploadStep.UriEvent, PaymentState.IdentityState.IdentityCropState> {

    override fun apply(upstream: Observable<ActivationState.UploadStep.UriEvent>): ObservableSource<PaymentState.IdentityState.IdentityCropState> {
        return upstream
            .map { action ->
                val destinationUri = Uri.fromFile(ImageHelper.getImagesDir(context))
                when(action) {
                    is ActivationState.UploadStep.UriEvent.UriPicked -> {
                        val options = ImageCropper.createCropOptions(context, context.getString(
                            2131953177), false, AspectRatio("3:2", 3.toFloat(), 2.toFloat()))
                        PaymentState.IdentityState.IdentityCropState.IdentityCropReady(action.result, destinationUri, options)
                    }
                    else -> {
                        val options = ImageCropper.createCropOptions(context, context.getString(
                            2131953178), false, AspectRatio("3:2", 3.toFloat(), 2.toFloat()))
                        PaymentState.IdentityState.IdentityCropState.IdentityCropPending(action.result, destinationUri, options)
                    }
                }
            }
    }

    companion object
}
