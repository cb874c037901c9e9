/*
 * Builds and sends the registration request and reports its outcome to analytics. Form fields are
 * merged with the account checked earlier: a blank email field falls back to the checked value, a
 * blank phone is parsed from it with libphonenumber, a blank password becomes null, and the
 * category 'Lainnya' is replaced with the free-text category. The referrer is the UTM term from
 * local storage, which clearRegisterState overwrites. Business categories come as JSON from
 * Firebase Remote Config, and server conflict and not-acceptable errors become specific error
 * types before success is reduced to true.
 */
package app.login.flow

import analytics3.AnalyticsHub
import android.content.Context
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.errors.isNotAcceptableAlt
import app.network.getErrorMessage
import app.network.isConflict
import app.server.ServerRequestManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.datasource.server.model.ConflictError
import io.zalvovia.prismtouch.login.model.RegisterRequest
import io.zalvovia.prismtouch.login.utils.EmailIsNotActivatedError
import io.zalvovia.prismtouch.onboarding.model.Phone
import io.zalvovia.prismtouch.settings.store.model.StoreBusinessCategoryConfig
import io.reactivex.Observable

class RegisterInteractor(
        private val serverRequestManager: ServerRequestManager,
        override val analyticsManager: AnalyticsHub,
        override val localRequestManager: LocalDataRepository,
        private val phoneNumberUtil: PhoneNumberUtil,
        private val firebaseRemoteConfig: FirebaseRemoteConfig,
        private val gson: Gson
) : DashboardBase() {

    /**
     * The email parameter only decides socnetType, while the sent email comes from emailField or
     * checkedField. resolvePhone runs even for email accounts, so a blank phone number combined
     * with a checkedField that libphonenumber cannot parse makes this throw NumberParseException.
     */
    fun buildRegisterRequest(
        email: String?,
        checkedField: String,
        nameField: String,
        emailField: String,
        passwordField: String,
        phoneField: Phone,
        storeNameField: String,
        businessCategory: String,
        otherCategory: String
    ) = RegisterRequest(
            email = resolveEmail(emailField, checkedField),
            password = resolvePassword(passwordField),
            name = nameField,
            socnetType = getAccountType(email),
            phone = resolvePhone(phoneField, checkedField),
            storefrontName = storeNameField,
            referrer = getSessionId(),
            businessCategory = if (businessCategory == "Lainnya") { otherCategory } else { businessCategory }
    )

    fun getRegisterInfoText(context: Context, email: String?) = if (isEmailAddress(email)) {
        context.getString(R.string.email_info)
    } else {
        context.getString(R.string.phone_info)
    }

    /**
     * The config value's JSON is mapped to StoreBusinessCategoryConfig, and a blank entry is put
     * first, so ['Food', 'Retail'] becomes ['', 'Food', 'Retail']. An empty config string makes
     * Gson return null, and the property access then fails.
     */
    fun loadBusinessCategories(): List<String> {
        val storeBusinessCategoryConfig =
                gson.fromJson(firebaseRemoteConfig.getString("prod_store_business_categories"), StoreBusinessCategoryConfig::class.java)
        val businessCategories = storeBusinessCategoryConfig.businessCategories.toMutableList()
        businessCategories.add(0, "")
        return businessCategories.toList()
    }

    /**
     * Returns the calling code without '+', for example '62', unlike resolvePhone, which prefixes
     * '+'. Input that cannot be parsed throws NumberParseException, since nothing catches it here.
     */
    fun getPhoneCountryCode(phone: String?) = phoneNumberUtil.parse(phone, "").countryCode.toString()

    /**
     * Only checks for a non-blank value, not email format. Any non-blank account therefore counts
     * as email here, in getAccountType and in getRegisterInfoText.
     */
    fun isEmailAddress(email: String?) = email != null && !email.isBlank()

    private fun resolveEmail(emailField: String, checkedField: String) = if (emailField.isBlank()) {
        checkedField
    } else {
        emailField
    }

    private fun resolvePassword(passwordField: String) = if (passwordField.isBlank()) {
        null
    } else {
        passwordField
    }

    /**
     * A missing or blank number is rebuilt from checkedField: '+628123456789' gives countryCode
     * '+62' and number '8123456789'. Otherwise the given Phone is kept as is.
     */
    private fun resolvePhone(phoneField: Phone, checkedField: String): Phone {
        return if (phoneField.number == null || phoneField.number!!.isBlank()) {
            val phone = phoneNumberUtil.parse(checkedField, "")
            Phone(
                countryCode = "+${phone.countryCode}",
                number = phone.nationalNumber.toString()
            )
        } else {
            phoneField
        }
    }

    fun getPhoneNationalNumber(phone: String?): String {
        return phoneNumberUtil.parse(phone, "").nationalNumber.toString()
    }

    /**
     * Overwrites the stored UTM term that getSessionId supplies as the request referrer.
     */
    fun clearRegisterState() {
        localRequestManager.saveUtmTerm("")
    }

    fun getSessionId() = localRequestManager.getUtmTerm()

    /**
     * Converts account input (email/phone) to social type
     * @param email Either email or phone number
     * @return Social type
     */
    fun getAccountType(email: String?) = if (isEmailAddress(email)) {
        "EMAIL"
    } else {
        "PHONE"
    }

    /**
     * Connects to server and requests for register result.
     * Emits true on success; known server errors are mapped to specific error types
     */
    fun registerAccount(
        email: String?,
        checkedField: String,
        nameField: String,
        emailField: String,
        passwordField: String,
        phoneField: Phone,
        storeNameField: String,
        businessCategory: String,
        otherCategory: String
    ) = serverRequestManager.register(buildRegisterRequest(
            email,
            checkedField,
            nameField,
            emailField,
            passwordField,
            phoneField,
            storeNameField,
            businessCategory,
            otherCategory
    )).onErrorResumeNext { error: Throwable -> error.mapRegisterError() }
            .map { true }

    /**
     * Conflict is checked before not-acceptable. Each match wraps the original error so its cause
     * is kept, and anything else passes through unchanged.
     */
    private fun <T> Throwable.mapRegisterError() = when {
        isConflict() -> Observable.error<T>(ConflictError(this))
        isNotAcceptableAlt() -> Observable.error<T>(EmailIsNotActivatedError(this))
        else -> Observable.error<T>(this)
    }

    fun logRegisterCancelled(email: String?, phone: String?) {
        analyticsManager.trackEvent(
            "Register cancelled", mapOf(
                "Event category" to "User",
                "Email" to (email ?: ""),
                "Phone number" to (phone ?: "")
            )
        )
    }

    /**
     * The detail key is added only when detail is non-null, so events without it carry four keys.
     */
    fun logRegisterFailed(failedReason: String, email: String?, phone: String?, detail: String? = null) {
        val map = mutableMapOf(
            "Event category" to "User",
            "Failed reason" to failedReason,
            "Email" to (email ?: ""),
            "Phone number" to (phone ?: "")
        )
        detail?.let { map["Failed reason detail"] = it }
        analyticsManager.trackEvent("Register failed", map)
    }

    fun logRegisterException(throwable: Throwable, email: String?, phone: String?) {
        // The detail is the text getErrorMessage extracts with Gson, and the reason is the
        // exception's simple class name.
        val errorDetail = getErrorMessage(throwable, gson)
        val failedReason = throwable.javaClass.simpleName
        logRegisterFailed(failedReason, email, phone, errorDetail)
    }

    fun logRegisterSucceeded(email: String?, phone: String?, storeBusinessSpinnerValue: String?, storeBusinessEditText: String?) {
        // Mirrors the category choice in buildRegisterRequest: 'Lainnya' logs the free-text value
        // or an empty string, any other non-null value is logged as is, and null logs an empty
        // string.
        val storeBusiness = when {
            storeBusinessSpinnerValue == "Lainnya" -> storeBusinessEditText ?: ""
            storeBusinessSpinnerValue != null -> storeBusinessSpinnerValue
            else -> ""
        }
        analyticsManager.trackEvent(
            "Register succeeded", mapOf(
                "Event category" to "User",
                "Email" to (email ?: ""),
                "Phone number" to (phone ?: ""),
                "Store business category" to storeBusiness
            )
        )
    }
}
