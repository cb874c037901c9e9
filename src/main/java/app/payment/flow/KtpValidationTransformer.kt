/*
 * Validates the KTP form on every change and emits four messages per change: a result for the
 * name, the number and the photo, then a combined verdict. Each field validator returns a pair of
 * a valid flag and an error text. It stops at the first rule the field breaks and logs that rule
 * as an analytics failure. The three result mappers turn each pair into a field-specific message.
 * combineValidation emits Hidden only when all three fields pass and the terms are agreed, and
 * Dismissed otherwise.
 */
package app.payment.flow

import android.content.Context
import analytics3.AnalyticsHub
import app.payment.flow.ScreenEffect.ActivationEffect.Message
import app.util.isAlphaSpace
import app.util.isLength16
import app.util.isLengthAtLeast3
import app.util.isLengthBelow80
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.zalvovia.prismtouch.R
import kotlin.Pair

class KtpValidationTransformer(
    private val context: Context,
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<PaymentAction.ActivationAction.IdsChanged, Message> {
    override fun apply(
        upstream: Observable<PaymentAction.ActivationAction.IdsChanged>
    ): ObservableSource<Message> {
        // Because fromArray is synchronous, the four messages of one change are emitted together
        // and in the same order.
        return upstream.flatMap {
            validateKtp(it)
        }
    }

    /**
     * All three validators run before anything is emitted, so a single change can log up to three
     * failure events.
     */
    private fun validateKtp(action: PaymentAction.ActivationAction.IdsChanged): Observable<Message> {
        val validKtpName: Pair<Boolean, String?> =
            validateKtpName(action.idsViewEntity.ktpName)
        val validKtpNumber: Pair<Boolean, String?> =
            validateKtpNumber(action.idsViewEntity.ktpNumber)
        val validKtpPhotoUrl: Pair<Boolean, String?> =
            validateKtpPhotoUrl(action.idsViewEntity.ktpPhotoUrl)
        // The terms flag has no message of its own and only affects the combined verdict.
        val tncChecked = action.idsViewEntity.tncAgreed

        return Observable.fromArray(
            ktpNameResult(validKtpName),
            ktpNumberResult(validKtpNumber),
            ktpPhotoResult(validKtpPhotoUrl),
            combineValidation(
                validKtpName.first,
                validKtpNumber.first,
                validKtpPhotoUrl.first,
                tncChecked
            )
        )
    }

    private fun validateKtpPhotoUrl(ktpPhotoUrl: String?) =
        when {
            // isNullOrBlank treats whitespace-only text as empty, so a url of spaces fails here.
            ktpPhotoUrl.isNullOrBlank() -> {
                logNextFailure("Empty KTP photo")
                Pair(
                    false,
                    context.getString(2131953181)
                )
            }
            else -> Pair(true, null)
        }

    private fun validateKtpNumber(ktpNumber: String?) =
        when {
            // Checks run top to bottom and stop at the first failure, so an empty number reports
            // only the empty case and not the length case.
            ktpNumber.isNullOrBlank() -> {
                logNextFailure("Empty KTP number")
                Pair(
                    false,
                    context.getString(2131953180)
                )
            }
            // The blank check above has already excluded null, so orEmpty is only needed to
            // satisfy the type here.
            !ktpNumber.orEmpty().isLength16() -> {
                logNextFailure("KTP number length is invalid")
                Pair(
                    false,
                    context.getString(2131953185)
                )
            }
            else -> Pair(true, null)
        }

    private fun validateKtpName(ktpName: String?) =
        when {
            ktpName.isNullOrBlank() -> {
                logNextFailure("Empty KTP name")
                Pair(
                    false,
                    context.getString(2131953179)
                )
            }
            // For example, "Al" passes the blank check but fails here, and only this reason is
            // logged for it.
            !ktpName.orEmpty().isLengthAtLeast3() -> {
                logNextFailure("KTP name below minimum character")
                Pair(
                    false,
                    context.getString(2131953226)
                )
            }
            // For example, an over-long name that also contains digits stops here, so it reports
            // the length error rather than the alphabet error.
            !ktpName.orEmpty().isLengthBelow80() -> {
                logNextFailure("KTP name exceed character limit")
                Pair(
                    false,
                    context.getString(R.string.maximum_name_length_error)
                )
            }
            !ktpName.orEmpty().isAlphaSpace() -> {
                logNextFailure("KTP name not alphabet")
                Pair(
                    false,
                    context.getString(2131952243)
                )
            }
            else -> Pair(true, null)
        }

    /**
     * All four flags must be true for Hidden; any single false one gives Dismissed.
     */
    private fun combineValidation(
        validKtpName: Boolean,
        validKtpNumber: Boolean,
        validKtpPhotoUrl: Boolean,
        tncChecked: Boolean): Message {
        return if (
            validKtpName && validKtpNumber && validKtpPhotoUrl
            && tncChecked) {
            Message.Hidden
        } else {
            Message.Dismissed
        }
    }

    /**
     * Every failing pair built by the validators carries text, so the empty-string fallback only
     * satisfies the nullable type.
     */
    private fun ktpNameResult(validKtpName: Pair<Boolean, String?>) =
        when (validKtpName.first) {
            true -> Message.Pending
            false -> Message.Failed(validKtpName.second ?: "")
        }

    /**
     * The number result uses its own pair of message types, separate from those for the name and
     * the photo.
     */
    private fun ktpNumberResult(validKtpNumber: Pair<Boolean, String?>) =
        when (validKtpNumber.first) {
            true -> Message.Cancelled
            false -> Message.Rejected(validKtpNumber.second ?: "")
        }

    private fun ktpPhotoResult(validKtpPhotoUrl: Pair<Boolean, String?>) =
        when (validKtpPhotoUrl.first) {
            true -> Message.Empty
            false -> Message.Warned(validKtpPhotoUrl.second ?: "")
        }

    /**
     * Every event names the same current and destination screens, so the failed reason is the only
     * field that varies.
     */
    private fun logNextFailure(failedReason: String) {
        analyticsManager.trackEvent(
            "Click next button failed",
            mapOf(
                "Event category" to "Payment method",
                "Current screen" to "Upload identity card",
                "Destination screen" to "Select bank account",
                "Failed reason" to failedReason,
                "Event source" to "Selly payment activation"
            )
        )
    }
}
