/*
 * Drives the account-check step of login. User input is resolved to an email or a full phone
 * number, validated, and sent to the server, and the server's status and account type are reduced
 * to a destination string. Stored logged-in accounts become LoggedInAccount entries, with
 * libphonenumber splitting phone strings into country code and national number. Saved credentials
 * are exposed as an Observable over the Smart Lock credentials client, and force-update
 * observation is passed to the update controller. Each check outcome is reported to analytics
 * through one shared failure event or a success event.
 */
package app.login.flow

import android.content.Context
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.server.ServerRequestManager
import app.util.stripNonDigits
import app.util.isEmail
import app.util.isNumeric
import util.normalize
import analytics3.AnalyticsHub
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.gson.Gson
import com.hbb20.CountryCodePicker
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.isPhoneMode
import io.zalvovia.prismtouch.login.model.CheckAccountResponse
import io.zalvovia.prismtouch.login.model.LoggedInAccount
import java.util.Locale
import com.trello.navi2.NaviComponent
import io.reactivex.Observable
import update.ForceUpdateController

class AccountCheckInteractor(
  override val localRequestManager: LocalDataRepository,
  private val serverRequestManager: ServerRequestManager,
  override val analyticsManager: AnalyticsHub,
  private val updateManager: ForceUpdateController,
  private val gson: Gson,
  private val smartLockClient: CredentialsClient,
  private val phoneNumberUtil: PhoneNumberUtil
) : DashboardBase() {

  /**
   * Checks the account of user
   */
  fun checkAccount(account: String) = serverRequestManager.checkAccount(account)
    .map { getDestination(it.data!!) }

  /**
   * Returns the full number with country prefix when in phone mode, otherwise the input as is
   * @param account text input of user
   */
  fun resolveAccount(account: String, countryCodePicker: CountryCodePicker) =
    if (countryCodePicker.isPhoneMode()) {
      // In phone mode the typed text is ignored, and the picker's full number with its '+' prefix
      // is returned instead.
      countryCodePicker.fullNumberWithPlus
    } else {
      account
    }

  /**
   * Gets list of logged in account in current device
   */
  fun loadLoggedInAccounts() = localRequestManager.getLoggedInEmails().map {
    // Each stored string becomes one entry. Email is set only for email-like strings, and country
    // code and national number stay null unless the string passes isPhoneNumber and also parses.
    LoggedInAccount(
      type = it.getAccountType(),
      it,
      email = emailOrNull(it),
      countryCode = it.getCountryCode(),
      phoneNumber = it.getNationalNumber()
    )
  }

  fun emailOrNull(account: String) = if (account.isEmail()) {
    account
  } else {
    null
  }

  /**
   * The email test runs first, so a string passing both checks is typed EMAIL, and a string
   * passing neither gets an empty type.
   */
  fun String.getAccountType() = if (isEmail()) {
    "EMAIL"
  } else if (isPhoneNumber()) {
    "PHONE"
  } else {
    ""
  }

  /**
   * The test runs on normalize().stripNonDigits(), not on the raw string.
   */
  fun String.isPhoneNumber() = normalize().stripNonDigits().isNumeric()

  fun getErrorMessage(context: Context, countryCodePicker: CountryCodePicker) = if (countryCodePicker.isPhoneMode()) {
    context.getString(R.string.error_invalid_phone_number)
  } else {
    context.getString(R.string.error_invalid_account)
  }

  /**
   * Each subscription sends a new credential request with password login enabled and emits at most
   * one Credential. A successful task that carries no credential fails with a bare Throwable.
   */
  fun observeCredentials() = Observable.create<Credential> { emitter ->
    val request = CredentialRequest.Builder()
      .setPasswordLoginSupported(true)
      .build()

    smartLockClient.request(request).addOnCompleteListener { task ->
      if (task.isSuccessful) {
        if (task.result.credential != null) {
          if (!emitter.isDisposed) {
            emitter.onNext(task.result.credential!!)
          }
        } else {
          if (!emitter.isDisposed) {
            emitter.onError(Throwable())
          }
        }
      } else {
        val exception = task.exception
        // A ResolvableApiException is passed on unchanged, keeping the resolution it carries.
        // Other failures fall back to a bare Throwable when the task holds no exception.
        if (exception is ResolvableApiException) {
          if (!emitter.isDisposed) {
            emitter.onError(exception)
          }
        } else {
          if (!emitter.isDisposed) {
            emitter.onError(exception ?: Throwable())
          }
        }
      }

      // RxJava's create emitter disposes itself after onError, so this completion is only
      // delivered after the onNext path.
      if (!emitter.isDisposed) {
        emitter.onComplete()
      }
    }
  }

  fun String.getNationalNumber() = if (this.isPhoneNumber()) {
    // Strings not in '+' international form yield null: with an empty default region,
    // libphonenumber's parse throws NumberParseException for them.
    try {
      phoneNumberUtil.parse(this, "").nationalNumber.toString()
    } catch (e: NumberParseException) {
      null
    }
  } else {
    null
  }

  /**
   * Uses the same gate and parse as getNationalNumber but returns the numeric calling code: for a
   * string that passes the gate and parses as +62 8123456789, the result is 62.
   */
  fun String.getCountryCode(): Int? {
    return if (isPhoneNumber()) {
      try {
        phoneNumberUtil.parse(this, "").countryCode
      } catch (e: NumberParseException) {
        null
      }
    } else {
      null
    }
  }

  /**
   * The first matching branch wins. Status must match exactly, while the account type is compared
   * upper-cased, so 'registered_verified' with 'phone' gives 'login_phone'. A null type misses
   * every typed branch and ends in 'unknown', unless the status is 'registered_reset_password',
   * which gives 'forgot_password' for any type.
   */
  private fun getDestination(checkAccountResponse: CheckAccountResponse): String {
    return with(checkAccountResponse) {
      when {
        accountStatus == "unregistered" && socnetType?.uppercase(Locale.ROOT) == "EMAIL" -> "register_email"
        accountStatus == "unregistered" && socnetType?.uppercase(Locale.ROOT) == "PHONE" -> "register_phone"
        accountStatus == "registered_verified" && socnetType?.uppercase(Locale.ROOT) == "EMAIL" -> "login_email"
        accountStatus == "registered_unverified" && socnetType?.uppercase(Locale.ROOT) == "EMAIL" -> "verify_email"
        (accountStatus == "registered_unverified" || accountStatus == "registered_verified") && socnetType?.uppercase(Locale.ROOT) == "PHONE" -> "login_phone"
        accountStatus == "registered_reset_password" -> "forgot_password"
        else -> "unknown"
      }
    }
  }

  fun isValidEmail(account: String): Boolean {
    return account.isEmail()
  }

  /**
   * An email-like string is accepted in any picker mode. Otherwise the picker must be in phone
   * mode and hold a valid full number, whatever the typed text is.
   */
  fun isAccountInputValid(account: String, countryCodePicker: CountryCodePicker): Boolean {
    return account.isEmail() || (countryCodePicker.isPhoneMode() && countryCodePicker.isValidFullNumber)
  }

  fun observeForceUpdate(
    context: Context,
    naviComponent: NaviComponent
  ) {
    updateManager.observeForceUpdate(context, naviComponent)
  }

  /**
   * Shared by the three public failure loggers, which differ only in the reason string. The raw
   * account is sent with every event.
   */
  private fun logCheckFailed(failedReason: String, account: String) {
    analyticsManager.trackEvent(
      "Check account failed", mapOf(
        "Event category" to "User",
        "Failed reason" to failedReason,
        "Account" to account
      )
    )
  }

  /**
   * The reason is the exception's simple class name, which is empty for anonymous classes.
   */
  fun logCheckException(throwable: Throwable, account: String) {
    logCheckFailed(throwable.javaClass.simpleName, account)
  }

  fun logEmptyAccount(account: String) {
    logCheckFailed("Empty account", account)
  }

  fun logInvalidAccount(account: String) {
    logCheckFailed("Invalid account", account)
  }

  fun logCheckSucceeded(account: String) {
    analyticsManager.trackEvent(
      "Check account succeeded", mapOf(
        "Event category" to "User",
        "Account" to account
      )
    )
  }

  fun logWelcomeOpened() {
    analyticsManager.trackEvent("Welcome screen opened", mapOf("Event category" to "Session"))
  }

}
