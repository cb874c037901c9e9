/*
 * Describes a size option by name, display label and optional BookingDimension, and the companion
 * constants list the four names that NameDef lets lint accept.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import androidx.annotation.Keep
import androidx.annotation.StringDef
import java.io.Serializable
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Keep data class DimensionDetail(
        val name: String,
        val displayName: String,
        val dimension: BookingDimension?
) : Serializable {
    companion object {
        const val SMALL = "small"
        const val MEDIUM = "medium"
        const val LARGE = "large"
        const val CUSTOM = "custom"
    }

    /**
     * SOURCE retention keeps this check in tools such as lint only, so at runtime any string can
     * still reach name.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(SMALL, MEDIUM, LARGE, CUSTOM)
    annotation class NameDef
}
