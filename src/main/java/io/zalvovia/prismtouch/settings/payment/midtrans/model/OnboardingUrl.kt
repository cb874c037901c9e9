/*
 * Holds three nullable URL strings and implements Serializable for Java serialization.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.model

import java.io.Serializable

data class OnboardingUrl(val success: String?, val onboarding: String?, val skip: String?) :
	Serializable {

	companion object {
		/**
		 * Every field here is an empty string, never null.
		 */
		val empty = OnboardingUrl(
			success = "",
			onboarding = "",
			skip = ""
		)
	}

}
