package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Null-tolerant ContextCompat wrappers: a null context gives 0 or null instead of resolving the
 * resource.
 */
object ResourceUtils {

    fun getColorOrZero(context: Context?, id: Int): Int =
        if (context != null) ContextCompat.getColor(context, id) else 0

    fun getDrawableOrNull(context: Context?, id: Int): Drawable? =
        if (context != null) ContextCompat.getDrawable(context, id) else null
}
