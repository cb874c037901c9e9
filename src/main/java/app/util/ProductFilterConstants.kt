/*
 * Holds word and separator lists for product size filtering and a fallback map coordinate; here
 * they are only data.
 */
package app.util

import com.google.android.gms.maps.model.LatLng

object ProductFilterConstants {
    val ignoredSizeWords = listOf(
        "ukuran",
        "size",
        " s ",
        " m ",
        " l ",
        " xl ",
        "pcs",
        "(",
        ")",
        "kode",
        "code",
        "-"
    )
    val ignoredSeparators = listOf(",", "+")

    val defaultLocation = LatLng(-6.1755867, 106.8253817)
}
