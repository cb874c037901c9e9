/*
 * Event carrying the name of the current onboarding step when moving back.
 */
package io.zalvovia.prismtouch.onboarding.model

data class ShowPreviousStepEvent(
    val currentStep: String
)
