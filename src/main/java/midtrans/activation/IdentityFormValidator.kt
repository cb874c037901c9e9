/*
 * Validates the identity upload form and emits one state per checked field, followed by one
 * summary state. For each selection it reads the cached activation response. When the merchant
 * data's creditCardOption is true, the KTP and NPWP fields are all checked; otherwise only the
 * three KTP fields are. Each validator returns a pass flag plus a localized message and logs an
 * analytics event when it fails. Mapper functions turn each pair into a field-specific state, and
 * the summary tells whether every checked field passed.
 */
package midtrans.activation

import android.content.Context
import app.data.LocalDataRepository
import app.util.isAlphaSpace
import app.util.isLengthAtLeast15
import app.util.isLengthAtLeast3
import app.util.isLengthAtMost16
import app.util.isLengthBelow80
import analytics3.AnalyticsHub
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.MidtransMerchantData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import midtrans.activation.PaymentState.IdentityState.IdentityErrorState.IdentityErrorCancelled
import midtrans.activation.PaymentState.IdentityState.IdentityErrorState.IdentityErrorConflict
import midtrans.activation.PaymentState.IdentityState.IdentityErrorState.IdentityErrorDenied
import midtrans.activation.PaymentState.IdentityState.IdentityErrorState.IdentityErrorExpired
import midtrans.activation.PaymentState.IdentityState.IdentityErrorState.IdentityErrorFormat
import midtrans.activation.PaymentState.IdentityState.IdentityErrorState.IdentityErrorInvalid
import midtrans.activation.PaymentState.IdentityState.IdentityErrorState.IdentityErrorNone
import midtrans.activation.PaymentState.IdentityState.IdentityErrorState.IdentityErrorOffline
import midtrans.activation.PaymentState.IdentityState.IdentityErrorState.IdentityErrorRejected
import midtrans.activation.PaymentState.IdentityState.IdentityErrorState.IdentityErrorRequired
import midtrans.activation.PaymentState.IdentityState.IdentityErrorState.IdentityErrorRetry
import midtrans.activation.PaymentState.IdentityState.IdentityErrorState.IdentityErrorServer
import midtrans.activation.PaymentState.IdentityState.IdentityErrorState.IdentityErrorTimeout
import midtrans.activation.PaymentState.IdentityState.IdentityErrorState.IdentityErrorUnknown

class IdentityFormValidator(private val context: Context, private val localRequestManager: LocalDataRepository,
                            private val analyticsManager: AnalyticsHub) :
    ObservableTransformer<ActivationState.UploadStep.IdsSelected, PaymentState.IdentityState.IdentityErrorState> {

    /**
     * Each inner Observable.fromArray emits all of its states synchronously when subscribed, so
     * the states of one selection come out together and in a fixed order.
     */
    override fun apply(upstream: Observable<ActivationState.UploadStep.IdsSelected>): ObservableSource<PaymentState.IdentityState.IdentityErrorState> = upstream.flatMap { selectValidationFlow(it) }

    private fun selectValidationFlow(action: ActivationState.UploadStep.IdsSelected): Observable<PaymentState.IdentityState.IdentityErrorState> =
        when ((localRequestManager.getMidtransActivationResponse().merchantData ?: MidtransMerchantData.empty).creditCardOption ?: false) {
            true -> validateFullForm(action)
            else -> validateKtpOnly(action)
        }

    /**
     * Each mapper turns a validator pair into either a pass state or a failure state that carries
     * the message, and a null message becomes "". Pass and failure states differ per field, so a
     * receiver tells fields apart by state type rather than by state name.
     */
    private fun toKtpNameState(validKtpName: Pair<Boolean, String?>): PaymentState.IdentityState.IdentityErrorState =
        when (validKtpName.first) {
            true -> IdentityErrorUnknown
            else -> IdentityErrorRequired(validKtpName.second ?: "")
        }

    private fun toKtpNumberState(validKtpNumber: Pair<Boolean, String?>): PaymentState.IdentityState.IdentityErrorState =
        when (validKtpNumber.first) {
            true -> IdentityErrorTimeout
            else -> IdentityErrorFormat(validKtpNumber.second ?: "")
        }

    private fun toKtpPhotoState(validKtpPhotoUrl: Pair<Boolean, String?>): PaymentState.IdentityState.IdentityErrorState =
        when (validKtpPhotoUrl.first) {
            true -> IdentityErrorOffline
            else -> IdentityErrorExpired(validKtpPhotoUrl.second ?: "")
        }

    private fun toNpwpNameState(validNpwpName: Pair<Boolean, String?>): PaymentState.IdentityState.IdentityErrorState =
        when (validNpwpName.first) {
            true -> IdentityErrorServer
            else -> IdentityErrorInvalid(validNpwpName.second ?: "")
        }

    private fun toNpwpNumberState(validNpwpNumber: Pair<Boolean, String?>): PaymentState.IdentityState.IdentityErrorState =
        when (validNpwpNumber.first) {
            true -> IdentityErrorDenied
            else -> IdentityErrorRejected(validNpwpNumber.second ?: "")
        }

    private fun toNpwpPhotoState(validNpwpPhotoUrl: Pair<Boolean, String?>): PaymentState.IdentityState.IdentityErrorState =
        when (validNpwpPhotoUrl.first) {
            true -> IdentityErrorNone
            else -> IdentityErrorConflict(validNpwpPhotoUrl.second ?: "")
        }

    /**
     * Summary for the KTP-only flow: IdentityErrorCancelled only when all three KTP checks passed,
     * otherwise IdentityErrorRetry.
     */
    private fun toKtpSectionState(
        validKtpName: Boolean, validKtpNumber: Boolean, validKtpPhotoUrl: Boolean
    ): PaymentState.IdentityState.IdentityErrorState =
        when (validKtpName && validKtpNumber && validKtpPhotoUrl) {
            true -> IdentityErrorCancelled
            else -> IdentityErrorRetry
        }

    /**
     * Summary for the full flow over all six checks; a single failing field is enough to give
     * IdentityErrorRetry.
     */
    private fun toFullFormState(
        validKtpName: Boolean, validKtpNumber: Boolean, validKtpPhotoUrl: Boolean,
        validNpwpName: Boolean, validNpwpNumber: Boolean, validNpwpPhotoUrl: Boolean
    ): PaymentState.IdentityState.IdentityErrorState =
        when (validKtpName && validKtpNumber && validKtpPhotoUrl && validNpwpName && validNpwpNumber && validNpwpPhotoUrl) {
            true -> IdentityErrorCancelled
            else -> IdentityErrorRetry
        }

    /**
     * All six validators run before any state is built, so every failing field logs its own
     * analytics event even when an earlier field has already failed.
     */
    private fun validateFullForm(action: ActivationState.UploadStep.IdsSelected): Observable<PaymentState.IdentityState.IdentityErrorState> {
        val validKtpName = validateKtpName(action.result.ktpName)
        val validKtpNumber = validateKtpNumber(action.result.ktpNumber)
        val validKtpPhotoUrl = validateKtpPhoto(action.result.ktpPhotoUrl)
        // Null NPWP fields become "", so they fail the blank check and report the empty-field
        // message.
        val validNpwpName = validateNpwpName(action.result.npwpName ?: "")
        val validNpwpNumber = validateNpwpNumber(action.result.npwpNumber ?: "")
        val validNpwpPhotoUrl = validateNpwpPhoto(action.result.npwpPhotoUrl ?: "")
        // Emission order is KTP name, number and photo, then NPWP name, number and photo, then the
        // summary: seven states in total.
        return Observable.fromArray(
            toKtpNameState(validKtpName),
            toKtpNumberState(validKtpNumber),
            toKtpPhotoState(validKtpPhotoUrl),
            toNpwpNameState(validNpwpName),
            toNpwpNumberState(validNpwpNumber),
            toNpwpPhotoState(validNpwpPhotoUrl),
            toFullFormState(
                validKtpName.first, validKtpNumber.first, validKtpPhotoUrl.first,
                validNpwpName.first, validNpwpNumber.first, validNpwpPhotoUrl.first
            )
        )
    }

    /**
     * Rules run in order and stop at the first failure, so a blank name reports only the
     * empty-name message and never a length message. The length and alphabet limits are the String
     * checks in app.util.
     */
    private fun validateKtpName(ktpName: String): Pair<Boolean, String?> =
        when {
            // Kotlin's isBlank also matches whitespace-only input, so "   " gets the empty-name
            // message and is never length-checked.
            ktpName.isBlank() -> {
                logValidationFailure("Empty KTP name")
                Pair(false, context.getString(R.string.empty_ktp_name_error))
            }
            !ktpName.isLengthAtLeast3() -> {
                logValidationFailure("KTP name below minimum character")
                Pair(false, context.getString(R.string.name_below_minimum_character_error))
            }
            !ktpName.isLengthBelow80() -> {
                logValidationFailure("KTP name exceed character limit")
                Pair(false, context.getString(R.string.name_exceed_character_limit_error))
            }
            !ktpName.isAlphaSpace() -> {
                logValidationFailure("KTP name not alphabet")
                Pair(false, context.getString(R.string.name_not_alphabet_error))
            }
            else -> Pair(true, null)
        }

    /**
     * Checks blankness first, then the two length helpers. Both length failures return
     * number_below_minimum_character_error, so the shown message does not tell a short number from
     * a long one; only the logged reason does.
     */
    private fun validateKtpNumber(ktpNumber: String): Pair<Boolean, String?> =
        when {
            ktpNumber.isBlank() -> {
                logValidationFailure("Empty KTP number")
                Pair(false, context.getString(R.string.empty_ktp_number_error))
            }
            !ktpNumber.isLengthAtLeast15() -> {
                logValidationFailure("KTP number below minimum character")
                Pair(false, context.getString(R.string.number_below_minimum_character_error))
            }
            !ktpNumber.isLengthAtMost16() -> {
                logValidationFailure("KTP number exceed character limit")
                Pair(false, context.getString(R.string.number_below_minimum_character_error))
            }
            else -> Pair(true, null)
        }

    /**
     * Emits four states: the three KTP field states and the KTP summary. The NPWP fields of the
     * selection are never read on this path.
     */
    private fun validateKtpOnly(action: ActivationState.UploadStep.IdsSelected): Observable<PaymentState.IdentityState.IdentityErrorState> {
        val validKtpName = validateKtpName(action.result.ktpName)
        val validKtpNumber = validateKtpNumber(action.result.ktpNumber)
        val validKtpPhotoUrl = validateKtpPhoto(action.result.ktpPhotoUrl)
        return Observable.fromArray(
            toKtpNameState(validKtpName),
            toKtpNumberState(validKtpNumber),
            toKtpPhotoState(validKtpPhotoUrl),
            toKtpSectionState(
                validKtpName.first, validKtpNumber.first, validKtpPhotoUrl.first
            )
        )
    }

    /**
     * Only blankness is checked, so any non-blank string passes, whatever its form.
     */
    private fun validateKtpPhoto(ktpPhotoUrl: String): Pair<Boolean, String?> =
        when {
            ktpPhotoUrl.isBlank() -> {
                logValidationFailure("Empty KTP photo")
                Pair(false, context.getString(R.string.empty_ktp_photo_error))
            }
            else -> Pair(true, null)
        }

    /**
     * Applies the same rules in the same order as validateKtpName. Only the empty-name message and
     * the logged reasons differ; the length and alphabet messages are shared with the KTP name.
     */
    private fun validateNpwpName(npwpName: String): Pair<Boolean, String?> =
        when {
            npwpName.isBlank() -> {
                logValidationFailure("Empty NPWP name")
                Pair(false, context.getString(R.string.empty_npwp_name_error))
            }
            !npwpName.isLengthAtLeast3() -> {
                logValidationFailure("NPWP name below minimum character")
                Pair(false, context.getString(R.string.name_below_minimum_character_error))
            }
            !npwpName.isLengthBelow80() -> {
                logValidationFailure("NPWP name exceed character limit")
                Pair(false, context.getString(R.string.name_exceed_character_limit_error))
            }
            !npwpName.isAlphaSpace() -> {
                logValidationFailure("NPWP name not alphabet")
                Pair(false, context.getString(R.string.name_not_alphabet_error))
            }
            else -> Pair(true, null)
        }

    /**
     * Same order of checks as the KTP number, but both length failures return
     * npwp_number_length_error.
     */
    private fun validateNpwpNumber(npwpNumber: String): Pair<Boolean, String?> =
        when {
            npwpNumber.isBlank() -> {
                logValidationFailure("Empty NPWP number")
                Pair(false, context.getString(R.string.empty_npwp_number_error))
            }
            !npwpNumber.isLengthAtLeast15() -> {
                logValidationFailure("NPWP number below minimum character")
                Pair(false, context.getString(R.string.npwp_number_length_error))
            }
            !npwpNumber.isLengthAtMost16() -> {
                logValidationFailure("NPWP number exceed character limit")
                Pair(false, context.getString(R.string.npwp_number_length_error))
            }
            else -> Pair(true, null)
        }

    /**
     * Like validateKtpPhoto, this checks only for a blank value.
     */
    private fun validateNpwpPhoto(npwpPhotoUrl: String): Pair<Boolean, String?> =
        when {
            npwpPhotoUrl.isBlank() -> {
                logValidationFailure("Empty NPWP photo")
                Pair(false, context.getString(R.string.empty_npwp_photo_error))
            }
            else -> Pair(true, null)
        }

    /**
     * Every validator failure sends one event named "Click next button failed" with fixed screen
     * fields and the given reason. Each validator logs at most once, so one full-form selection
     * sends at most six events.
     */
    private fun logValidationFailure(reason: String): Unit = analyticsManager.trackEvent(
        "Click next button failed",
        mapOf("Event category" to "Payment method", "Current screen" to "Upload identity card",
            "Destination screen" to "Select bank account", "Failed reason" to reason)
    )
}
