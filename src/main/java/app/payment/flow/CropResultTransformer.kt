/*
 * Turns crop-activity results into attachment effects. A successful result with a usable output
 * uri becomes a picked uri, a crop error becomes a dismissed preview, and any other result emits
 * nothing. Each result is first paired with a uri, where an empty uri marks a result to drop and a
 * fixed uri ending in the segment error marks a crop failure.
 */
package app.payment.flow

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.payment.flow.ScreenEffect.ActivationEffect.Attachment
import com.yalantis.ucrop.UCrop
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import kotlin.Pair

class CropResultTransformer : ObservableTransformer<PaymentAction.ActivationAction.ImagePicked, Attachment> {
    override fun apply(
        upstream: Observable<PaymentAction.ActivationAction.ImagePicked>
    ): ObservableSource<Attachment> {
        return upstream
            .map {
                val intent: Intent? = it.result.data
                if (it.result.resultCode == Activity.RESULT_OK && intent != null) {
                    val cropUri = intent.let(UCrop::getOutput)

                    if (cropUri != null && cropUri != Uri.EMPTY) {
                        Pair(it, cropUri)
                    } else {
                        Pair(it, Uri.EMPTY)
                    }
                } else if (it.result.resultCode == UCrop.RESULT_ERROR) {
                    Pair(it, Uri.parse("selly://photo/crop/error"))
                } else {
                    Pair(it, Uri.EMPTY)
                }
            }
            .filter { it.second != Uri.EMPTY }
            .map {
                if (it.second.lastPathSegment == "error")
                    Attachment.Preview.Dismissed
                else
                    Attachment.Picked.PickedUri(it.second)
            }
    }
}
