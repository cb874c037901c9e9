/*
 * Turns server errors into typed ones: an UnprocessableEntityError whose code says the phone or
 * email is already verified becomes the matching error built from its metadata, and anything else
 * is returned unchanged.
 */
package app.login.errors

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.onboarding.model.Phone
import io.zalvovia.prismtouch.settings.user.utils.EmailAlreadyVerifiedError
import io.zalvovia.prismtouch.settings.user.utils.PhoneAlreadyVerifiedError

class ErrorMapper(val gson: Gson) {
	fun mapError(error: Throwable): Throwable {
		return if (error is UnprocessableEntityError) {
			when (error.code) {
				"HAGRID_PHONE_ALREADY_VERIFIED" -> {
					// A missing metadata map or phone key gives an empty string here.
					val phoneRaw = error.metadata?.get("phone")?.toString().orEmpty()
					PhoneAlreadyVerifiedError(phone = parsePhone(phoneRaw))
				}
				"HAGRID_EMAIL_ALREADY_VERIFIED" -> {
					val emailRaw = error.metadata?.get("email")?.toString().orEmpty()
					EmailAlreadyVerifiedError(email = emailRaw)
				}
				else -> error
			}
		} else {
			error
		}
	}

	fun parsePhone(phoneRaw: String): Phone {
		return try {
			// Gson returns null for empty input and throws JsonSyntaxException on malformed JSON,
			// so both cases yield Phone(null, null).
			gson.fromJson(phoneRaw, Phone::class.java) ?: Phone(null, null)
		} catch (e: JsonSyntaxException) {
			Phone(null, null)
		}
	}

	companion object
}
