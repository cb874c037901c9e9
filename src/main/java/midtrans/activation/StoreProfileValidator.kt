/*
 * Checks a store profile form and turns the result into a stream of states for the screen. Each
 * StoreProfileSelected event runs six field checks in a fixed order (name, business category, URL,
 * shipping origin, ZIP code, detail address), and each check gives a validity flag and a message.
 * Every failing check also logs one analytics event through trackFailure, so all logging is done
 * before anything is emitted. Each event then yields seven states: one per field in the same
 * order, followed by one combined state for the whole form.
 */
package midtrans.activation

import android.content.Context
import analytics3.AnalyticsHub
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import midtrans.activation.PaymentState.StoreState.StoreErrorState
import app.util.isAlphaSpace
import app.util.isLengthAtLeast3
import app.util.isLengthBelow80
import app.util.isUrl

class StoreProfileValidator(
    private val context: Context,
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<ActivationState.SearchStep.StoreProfileSelected, PaymentState.StoreState.StoreErrorState> {

    override fun apply(upstream: Observable<ActivationState.SearchStep.StoreProfileSelected>):
            ObservableSource<PaymentState.StoreState.StoreErrorState> {
        // flatMap is used because one input event expands into seven output states.
        return upstream.flatMap { validateStoreProfile(this, it) }
    }

    companion object {
        fun validateStoreProfile(
            validator: StoreProfileValidator,
            event: ActivationState.SearchStep.StoreProfileSelected
        ): Observable<StoreErrorState> {
            // All six checks run even when an earlier one fails, so every invalid field gets its
            // own message and its own log event.
            val validName = validator.validateName(event.result.name)
            val validBusinessCategory = validator.validateBusinessCategory(event.result.businessCategory)
            val validUrl = validator.validateUrl(event.result.url)
            val validShippingOrigin = validator.validateShippingOrigin(event.result.shippingOrigin)
            val validZipCode = validator.validateZipCode(event.result.zipCode)
            val validDetailAddress = validator.validateDetailAddress(event.result.detailAddress)
            // fromArray emits the seven values synchronously in argument order, so consumers
            // always see the combined state last.
            return Observable.fromArray(
                validator.toNameEntity(validName),
                validator.toBusinessCategoryEntity(validBusinessCategory),
                validator.toUrlEntity(validUrl),
                validator.toShippingOriginEntity(validShippingOrigin),
                validator.toZipCodeEntity(validZipCode),
                validator.toDetailAddressEntity(validDetailAddress),
                validator.combineValidity(
                    validName.first,
                    validBusinessCategory.first,
                    validUrl.first,
                    validShippingOrigin.first,
                    validZipCode.first,
                    validDetailAddress.first
                )
            )
        }
    }

    /**
     * Each to...Entity method maps a valid field to one fixed state object and an invalid field to
     * a state that carries the message. Here a valid category gives StoreErrorTimeout and an
     * invalid one gives StoreErrorDenied. The "" fallback applies only when the message is null.
     */
    private fun toBusinessCategoryEntity(
        validBusinessCategory: Pair<Boolean, String?>
    ) = if (validBusinessCategory.first) {
        StoreErrorState.StoreErrorTimeout
    } else {
        StoreErrorState.StoreErrorDenied(validBusinessCategory.second ?: "")
    }

    private fun toDetailAddressEntity(
        validDetailAddress: Pair<Boolean, String?>
    ) = if (validDetailAddress.first) {
        StoreErrorState.StoreErrorRateLimited
    } else {
        StoreErrorState.StoreErrorFormat(validDetailAddress.second ?: "")
    }

    private fun toNameEntity(
        validName: Pair<Boolean, String?>
    ) = if (validName.first) {
        StoreErrorState.StoreErrorUnknown
    } else {
        StoreErrorState.StoreErrorInvalidAddress(validName.second ?: "")
    }

    private fun toShippingOriginEntity(
        validShippingOrigin: Pair<Boolean, String?>
    ) = if (validShippingOrigin.first) {
        StoreErrorState.StoreErrorServer
    } else {
        StoreErrorState.StoreErrorValidation(validShippingOrigin.second ?: "")
    }

    private fun toUrlEntity(
        validUrl: Pair<Boolean, String?>
    ) = if (validUrl.first) {
        StoreErrorState.StoreErrorOffline
    } else {
        StoreErrorState.StoreErrorInvalidPhone(validUrl.second ?: "")
    }

    /**
     * The six flags are joined with AND, so a single failing field is enough to give
     * StoreErrorNone, and only a fully valid form gives StoreErrorCancelled.
     */
    private fun combineValidity(
        validName: Boolean,
        validBusinessCategory: Boolean,
        validUrl: Boolean,
        validShippingOrigin: Boolean,
        validZipCode: Boolean,
        validDetailAddress: Boolean
    ) = if (
        validName &&
        validBusinessCategory &&
        validUrl &&
        validShippingOrigin &&
        validZipCode &&
        validDetailAddress
    ) {
        StoreErrorState.StoreErrorCancelled
    } else {
        StoreErrorState.StoreErrorNone
    }

    private fun toZipCodeEntity(
        validZipCode: Pair<Boolean, String?>
    ) = if (validZipCode.first) {
        StoreErrorState.StoreErrorNotFound
    } else {
        StoreErrorState.StoreErrorConflict(validZipCode.second ?: "")
    }

    /**
     * The screen attributes are fixed, so a profile with three failing fields sends three events
     * that differ only in the reason.
     */
    fun trackFailure(reason: String?) {
        analyticsManager.trackEvent(
            "Click next button failed",
            mapOf(
                "Event category" to "Payment method",
                "Current screen" to "Complete store profile",
                "Destination screen" to "Select payment method",
                "Failed reason" to reason
            )
        )
    }

    /**
     * Blank means empty or whitespace only, so "   " fails with the category hint message.
     */
    private fun validateBusinessCategory(businessCategory: String): Pair<Boolean, String?> {
        return when {
            businessCategory.isBlank() -> {
                trackFailure("Empty business category")
                Pair(false, context.getString(R.string.payment_method_profile_category_hint))
            }
            else -> {
                Pair(true, null)
            }
        }
    }

    private fun validateDetailAddress(detailAddress: String): Pair<Boolean, String?> {
        return when {
            detailAddress.isBlank() -> {
                trackFailure("Empty detail address")
                Pair(false, context.getString(R.string.payment_method_profile_detail_address_hint))
            }
            else -> {
                Pair(true, null)
            }
        }
    }

    /**
     * The checks run in order, and the first one that fails decides both the message and the
     * logged reason, so a name failing several checks still logs only one event. Example: "   "
     * stops at the blank check with the name hint, and the length and character checks never run.
     * Unlike the other checks, this one is public.
     */
    fun validateName(name: String): Pair<Boolean, String?> {
        return when {
            name.isBlank() -> {
                trackFailure("Empty store name")
                Pair(false, context.getString(R.string.payment_method_profile_name_hint))
            }
            !name.isLengthAtLeast3() -> {
                trackFailure("Store name below minimum character")
                Pair(false, context.getString(R.string.payment_method_profile_name_min))
            }
            !name.isLengthBelow80() -> {
                trackFailure("Store name exceed character limit")
                Pair(false, context.getString(R.string.payment_method_profile_name_max))
            }
            !name.isAlphaSpace() -> {
                trackFailure("Invalid store name")
                Pair(false, context.getString(R.string.payment_method_activation_invalid_name))
            }
            else -> {
                Pair(true, null)
            }
        }
    }

    /**
     * Validity depends only on Address.isEmpty; the address content is not checked further.
     */
    private fun validateShippingOrigin(shippingOrigin: Address): Pair<Boolean, String?> {
        return when {
            shippingOrigin.isEmpty() -> {
                trackFailure("Shipping origin not from options")
                Pair(false, context.getString(R.string.payment_method_profile_origin_hint))
            }
            else -> {
                Pair(true, null)
            }
        }
    }

    private fun validateUrl(url: String): Pair<Boolean, String?> {
        return when {
            url.isBlank() -> {
                trackFailure("Empty store URL")
                Pair(false, context.getString(R.string.payment_method_profile_web_address_hint))
            }
            // This is a substring test, so any text containing "http" passes this step. Full
            // format checking is left to isUrl.
            !url.contains("http") -> {
                trackFailure("Invalid store URL no http:// or https://")
                Pair(false, context.getString(R.string.payment_method_profile_web_address_http))
            }
            !url.isUrl() -> {
                trackFailure("Invalid store URL")
                Pair(false, context.getString(R.string.payment_method_profile_web_address_invalid))
            }
            else -> {
                Pair(true, null)
            }
        }
    }

    /**
     * Only blankness is checked, so any non-blank text passes, digits or not.
     */
    private fun validateZipCode(zipCode: String): Pair<Boolean, String?> {
        return when {
            zipCode.isBlank() -> {
                trackFailure("Empty ZIP code")
                Pair(false, context.getString(R.string.payment_method_profile_zip_code_hint))
            }
            else -> {
                Pair(true, null)
            }
        }
    }
}
