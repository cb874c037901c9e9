/*
 * Event carrying the name of the current onboarding step when moving forward.
 */
package io.zalvovia.prismtouch.onboarding.model

data class ShowNextStepEvent(
    val currentStep: String
)
