/*
 * Turns a dimension resource id into a whole pixel size for this context.
 */
package app.extensions

import android.content.Context

fun Context.dimensionToPixels(resource: Int) =
    resources.getDimensionPixelSize(resource)
