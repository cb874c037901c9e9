/*
 * Builds UCrop option sets and loads image files with their EXIF orientation applied.
 * createCropOptions fixes JPEG output at full quality, a 1080 size limit, crop colors from app
 * resources and the caller's aspect ratios. loadOrientedBitmap decodes the file first, then reads
 * the orientation tag, builds a matrix for that case and swaps the decoded bitmap for a
 * transformed copy, recycling the original. The object holds no state beyond its log tag.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import androidx.core.content.ContextCompat
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import io.zalvovia.prismtouch.R
import java.io.IOException

object ImageCropper {

    private val TAG = ImageCropper::class.java.simpleName

    fun createCropOptions(
        context: Context,
        toolbarTitle: String,
        showCircleDimmed: Boolean,
        vararg aspectRatio: AspectRatio
    ): UCrop.Options {
        val options = UCrop.Options()
        options.apply {
            setCompressionFormat(Bitmap.CompressFormat.JPEG)
            // Sets the maximum width and height of the bitmap UCrop decodes from the input.
            setMaxBitmapSize(1080)
            setCompressionQuality(100)
            setAllowedGestures(1, 1, 1)
            setCircleDimmedLayer(showCircleDimmed)
            setCropGridColor(ContextCompat.getColor(context, R.color.crop_grid_color))
            setCropFrameColor(ContextCompat.getColor(context, R.color.crop_grid_color))
            setToolbarTitle(toolbarTitle)
            setToolbarColor(ContextCompat.getColor(context, R.color.toolbar_color))
            setToolbarWidgetColor(ContextCompat.getColor(context, R.color.toolbar_widget_color))
            setStatusBarColor(ContextCompat.getColor(context, R.color.status_bar_color))
            setActiveControlsWidgetColor(
                ContextCompat.getColor(
                    context,
                    2131099743
                )
            )
            // Index 0 preselects the first ratio the caller passes.
            setAspectRatioOptions(0, *aspectRatio)
        }
        return options
    }

    // func to return bitmap with matrix orientation if needed
    fun loadOrientedBitmap(selectedFilePath: String): Bitmap {
        // Decoding comes before the EXIF read, so an IOException from ExifInterface still returns
        // this unrotated bitmap.
        var btm = BitmapFactory.decodeFile(selectedFilePath)
        try { // Creating Exif-Object
            val exif = ExifInterface(selectedFilePath)
            // Getting Exif-Orientation
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // Creating Matrix for transform Orientation
            val matrix = Matrix()
            // ROTATE_270 is expressed as -90 degrees, which gives the same turn; the mirrored
            // cases rotate and then postScale(-1, 1) flips horizontally, so FLIP_VERTICAL becomes
            // a 180-degree turn plus a horizontal mirror. NORMAL and any unknown value return the
            // bitmap untouched.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                    matrix.setRotate(180f)
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    matrix.setRotate(-90f)
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    matrix.setRotate(90f)
                    matrix.postScale(-1f, 1f)
                }
                else -> return btm
            }
            // Applying Matrix to Bitmap
            try {
                // The original is recycled only after the copy exists, so on OutOfMemoryError the
                // unrotated bitmap is returned intact.
                val rotatedBtm = Bitmap.createBitmap(
                    btm, 0, 0, btm.width,
                    btm.height, matrix, true
                )
                btm.recycle()
                btm = rotatedBtm
            } catch (e: OutOfMemoryError) {
                Logger.logError(TAG, "Out of memory error while rotating", e)
            }

        } catch (e: IOException) {
            Logger.logError(TAG, "IOException while rotating", e)
        }
        return btm
    }
}
