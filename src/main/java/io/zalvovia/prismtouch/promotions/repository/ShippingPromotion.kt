/*
 * Holds one shipping promotion as a parcelable value, with string constants naming its allowed
 * types and value types.
 */
package io.zalvovia.prismtouch.promotions.repository

import android.os.Parcelable
import androidx.annotation.StringDef
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShippingPromotion(val type: String?,val code: String?, val value: String?,val valueType: String?,
                             val provider: String?,
                             val service: String?) : Parcelable {

    /**
     * These are source-retained lint annotations only; the constructor's String fields are not
     * tagged with them, so nothing checks values at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(TYPE_DIRECT, TYPE_CASHBACK)
    annotation class TypeDef

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(VALUE_TYPE_NUMBER, VALUE_TYPE_PERCENTAGE)
    annotation class ValueTypeDef

    companion object {
        const val TYPE_DIRECT = "direct"
        const val TYPE_CASHBACK = "cashback"
        /**
         * The number value type is matched by the string idr.
         */
        const val VALUE_TYPE_NUMBER = "idr"
        const val VALUE_TYPE_PERCENTAGE = "percentage"
    }
}
