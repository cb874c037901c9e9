/*
 * Supplies new image file paths and a content Uri for them, dp-to-pixel conversion, theme
 * attribute lookups and color-to-hex formatting. getImageUri calls getImagesDir, which calls
 * createImageFile to ensure an "images" folder under the app's external "Storefront" directory and
 * name a timestamped JPEG inside it. Only the directories are made; the file itself is not
 * created.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import io.zalvovia.prismtouch.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageHelper {

    /**
     * Returns a fresh file path inside the images folder rather than the folder itself.
     */
    fun getImagesDir(context: Context): File {
        val directoryFile = context.getExternalFilesDir("Storefront")
        val imageFileWithoutPath = File(directoryFile, "images")
        return createImageFile(imageFileWithoutPath)
    }

    fun getImageUri(context: Context): Uri {
        val photoFile = getImagesDir(context)

        val packageName = context.packageManager.getPackageInfo(context.packageName, 0).packageName
        // getUriForFile throws if this authority does not match a FileProvider declared for the
        // app or the path is outside its configured paths.
        val authority = "$packageName.provider"
        return FileProvider.getUriForFile(context, authority, photoFile)
    }

    /**
     * Uses the system density rather than the context's and truncates, so 16 dp at density 1.5
     * gives 24 and 15 dp at 2.75 gives 41.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * Resources.getSystem()
            .displayMetrics.density).toInt()
    }

    fun getThemeColor(context: Context, attrTheme: Int): Int {
        val typedValue = TypedValue()
        // A fresh TypedValue has data 0, so 0 is passed as the style resource id; getColor returns
        // 0 when the attribute is not found.
        val array = context.obtainStyledAttributes(
            typedValue.data,
            intArrayOf(attrTheme)
        )
        val color = array.getColor(0, 0)
        array.recycle()
        return color
    }

    fun getThemeAttrData(context: Context, attributeId: Int): Int {
        val typedValue = TypedValue()
        // With resolveRefs true, references are followed; data stays 0 if the attribute does not
        // resolve.
        context.theme.resolveAttribute(attributeId, typedValue, true)
        return typedValue.data
    }

    /**
     * Masks off alpha: 0xFF1A2B3C gives "#1a2b3c". Leading zeros are padded, so 0xFF00FF00
     * gives "#00ff00".
     */
    fun darkPrimaryColorInHex(context: Context, color: Int): String {
        return String.format(
            Locale.ROOT, "#%06x",
            ContextCompat.getColor(
                context,
                color
            ) and 0x00ffffff
        )
    }

    fun getPrimaryColor(context: Context): Int {
        return getThemeColor(context, R.attr.colorPrimary)
    }

    fun getThemeAttrResourceId(context: Context, attrId: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attrId, typedValue, true)
        // resourceId is 0 when the attribute resolves to a literal value instead of a resource.
        return typedValue.resourceId
    }

    fun createImageFile(filesDir: File): File {
        if (!filesDir.exists()) {
            filesDir.mkdirs()
        }

        // Create an image file name
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(Date())
        val imageFileName = "storefront_$timeStamp.jpg"
        return File(filesDir, imageFileName)
    }

}
