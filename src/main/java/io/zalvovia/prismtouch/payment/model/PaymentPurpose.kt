/*
 * Defines the shipping booking payment purposes as string constants, plus an annotation that lets
 * lint check that a String holds one of them.
 */
package io.zalvovia.prismtouch.payment.model

import androidx.annotation.StringDef

class PaymentPurpose {
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        SHIPPING_BOOKING_JNE,
        SHIPPING_BOOKING_JNT,
        SHIPPING_BOOKING_SICEPAT,
        SHIPPING_BOOKING_PAXEL,
        SHIPPING_BOOKING_GRAB,
        SHIPPING_BOOKING_GOSEND,
        SHIPPING_BOOKING_UNKNOWN
    )
    annotation class Def

    companion object {
        const val SHIPPING_BOOKING_JNE = "shipping_booking_jne"
        const val SHIPPING_BOOKING_JNT = "shipping_booking_jnt"
        const val SHIPPING_BOOKING_SICEPAT = "shipping_booking_sicepat"
        const val SHIPPING_BOOKING_PAXEL = "shipping_booking_paxel"
        const val SHIPPING_BOOKING_GRAB = "shipping_booking_grab"
        const val SHIPPING_BOOKING_GOSEND = "shipping_booking_gosend"
        const val SHIPPING_BOOKING_UNKNOWN = "shipping_booking_unknown"
    }
}
