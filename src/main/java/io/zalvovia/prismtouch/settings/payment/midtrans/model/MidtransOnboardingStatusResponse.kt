/*
 * Groups onboarding status fields; every field is nullable, including the nested URL set.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.model

data class MidtransOnboardingStatusResponse(
	val onboardAt: String?,
	val url: OnboardingUrl?,
	val agreementNo: String?,
	val agreementDate: String?
)
