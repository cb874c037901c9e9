/*
 * Turns each picked image Uri into a crop request effect, sent on whatever thread delivers the
 * action. The request pairs the picked source with a destination in the app's images directory.
 * Its crop options carry a toolbar title from a string resource and a fixed 3:2 ratio, so a crop
 * 300 wide is 200 tall.
 */
package app.payment.flow

import android.content.Context
import android.net.Uri
import app.util.ImageCropper
import app.util.ImageHelper
import com.yalantis.ucrop.model.AspectRatio
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class CropPhotoTransformer(
    private val context: Context
) : ObservableTransformer<PaymentAction.ActivationAction.UriPicked, ScreenEffect.ActivationEffect.Crop> {

    override fun apply(upstream: Observable<PaymentAction.ActivationAction.UriPicked>): ObservableSource<ScreenEffect.ActivationEffect.Crop> {
        return upstream.map(::cropPhoto)
    }

    private fun cropPhoto(action: PaymentAction.ActivationAction.UriPicked): ScreenEffect.ActivationEffect.Crop {
        // Every request gets the same destination Uri, because it is built from the same images
        // directory each time.
        val destination = Uri.fromFile(ImageHelper.getImagesDir(context))
        val toolbar = context.getString(2131953177)
        val cropOptions = ImageCropper.createCropOptions(
            context, toolbar, false, AspectRatio("3:2", 3f, 2f)
        )
        return ScreenEffect.ActivationEffect.Crop.CropRequested(
            photoUri = action.uri,
            croppedPhotoUri = destination,
            cropOptions = cropOptions
        )
    }

    companion object
}
