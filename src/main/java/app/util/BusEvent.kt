package app.util

/**
 * An SMS body received by SmsReceiver, posted on RxBus for the OTP screen to read its code from.
 */
data class BusEvent(val message: String)
