/*
 * Pairs a revenue value, kept as text, with a unit that lint restricts to the two constants below;
 * the object is Serializable.
 */
package io.zalvovia.prismtouch.revenue.model

import androidx.annotation.StringDef
import java.io.Serializable

/**
 * Simplified Revenue metrics information
 */
data class Revenue(val value: String,
                   @UnitDef val unit: String): Serializable {
    companion object {
        const val UNIT_PERCENTAGE = "percentage"
        const val UNIT_IDR = "idr"
    }

    /**
     * Valid [unit] values for [Revenue].
     */
    @StringDef(UNIT_PERCENTAGE, UNIT_IDR)
    @Retention(AnnotationRetention.SOURCE)
    annotation class UnitDef
}
