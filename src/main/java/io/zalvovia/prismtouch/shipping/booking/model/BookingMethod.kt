/*
 * Holds the drop-off and pickup method strings and a source-only marker annotation.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class BookingMethod {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Def

    companion object {
        const val DROP_OFF = "drop-off"
        const val PICKUP = "pickup"
    }
}
