/*
 * Turns each retry action into a live feed of OTP candidates. Bus-event messages are scanned for a
 * standalone number, and each number found is emitted as an OtpSms result; messages with none
 * become an empty string and are filtered out.
 */
package app.verifyotp

import login.auth.AuthRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import java.util.regex.Pattern

class ReadOtpSmsProcessor(private val repository: AuthRepository) :
    ObservableTransformer<VerifyOtpAction.VerifyOtpRetryAction, VerifyOtpResult> {

    override fun apply(upstream: Observable<VerifyOtpAction.VerifyOtpRetryAction>): ObservableSource<VerifyOtpResult> {
        // Each retry action opens a new bus-event subscription, and switchMap cancels the
        // earlier one.
        return upstream.switchMap {
            repository.getBusEvents()
        }.map {
            extractDigits(it.message) ?: ""
        }.filter {
            !it.isBlank()
        }.map {
            VerifyOtpResult.InputOtp.OtpSms(it)
        }
    }

    fun extractDigits(message: String): String? {
        // Only a whole digit word matches, so "Code 4821 now" yields 4821 and "abc123" yields
        // null.
        val pattern = "(^|\\s)([0-9]+)($|\\s)"
        val r = Pattern.compile(pattern)
        val m = r.matcher(message)
        if (m.find()) {
            return m.group(2)?.trim { it <= ' ' }
        }
        return null
    }

    companion object
}
