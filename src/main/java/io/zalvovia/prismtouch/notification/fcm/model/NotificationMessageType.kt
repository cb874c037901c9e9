/*
 * String values that identify payment and shipping notification messages. The class holds no state
 * and serves only as a namespace for these constants.
 */
package io.zalvovia.prismtouch.notification.fcm.model

class NotificationMessageType {
    companion object {
        const val PAYMENT_NOTIFICATION = "payment-notification"
        const val PAYMENT_NOTIFICATION_CANCELLED = "payment-notification-cancelled"
        const val PAYMENT_NOTIFICATION_EXPIRED = "payment-notification-expired"
        const val PAYMENT_NOTIFICATION_REFUND = "payment-notification-refund"
        const val SHIPPING_BOOKING = "shipping-booking"
    }
}
