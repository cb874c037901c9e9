/*
 * Maps each initial action to an Initial result holding its phone number formatted in
 * international style, one result per action and in the same order. The transformer keeps no state
 * and leaves formatting to the injected formatter.
 */
package app.verifyotp

import app.util.PhoneNumberFormatter
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class FormatPhoneTransformer(
        private val phoneUtils: PhoneNumberFormatter,
) : ObservableTransformer<VerifyOtpAction.Initial, VerifyOtpResult.Initial> {
    override fun apply(upstream: Observable<VerifyOtpAction.Initial>): ObservableSource<VerifyOtpResult.Initial> {
        return upstream.map { action ->
            val formattedPhoneNumber = phoneUtils.formatPhoneNumber(action.countryCode, action.phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)

            VerifyOtpResult.Initial(formattedPhoneNumber)
        }
    }
}
