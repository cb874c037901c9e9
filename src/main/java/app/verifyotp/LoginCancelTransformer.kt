/*
 * Logs a cancelled login to analytics for each back action, then emits the single Back result.
 * Because doOnNext runs before map, the event is sent before the result reaches the subscriber.
 * The number in the event uses E.164 format, not the international form shown by the initial
 * result.
 */
package app.verifyotp

import analytics3.AnalyticsHub
import app.util.PhoneNumberFormatter
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class LoginCancelTransformer(
        private val analyticsManager: AnalyticsHub,
        private val phoneUtils: PhoneNumberFormatter,
) : ObservableTransformer<VerifyOtpAction.Back, VerifyOtpResult.Back> {
    override fun apply(upstream: Observable<VerifyOtpAction.Back>): ObservableSource<VerifyOtpResult.Back> {
        return upstream.doOnNext { action ->
            val phone = phoneUtils.formatPhoneNumber(action.countryCode, action.phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
            trackCancel(phone)
        }.map {
            VerifyOtpResult.Back
        }
    }

    private fun trackCancel(phone: String?) {
        // A null formatted number is sent as an empty string.
        analyticsManager.trackEvent("Login cancelled", mapOf(
                "Event category" to "Session",
                "Social network type" to "PHONE",
                "Phone number" to phone.orEmpty(),
        ))
    }
}
