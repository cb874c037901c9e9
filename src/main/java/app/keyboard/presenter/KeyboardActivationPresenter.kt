package app.keyboard.presenter

import analytics3.AnalyticsHub
import app.dependency.DependencyFactory

/**
 * Reads the keyboard's activation state for the keyboard setting screen and tracks its two steps.
 */
class KeyboardActivationPresenter(
    private val analyticsManager: AnalyticsHub,
    private val keyboardActivationRepository: DependencyFactory
) {

    /**
     * Read again on every access, so it follows changes made in the system settings.
     */
    val activationState: KeyboardActivationEntity
        get() = keyboardActivationRepository.create()

    fun trackActivateSucceeded() =
        analyticsManager.trackEvent(
            "Activate keyboard succeeded",
            mapOf("Event category" to "Keyboard")
        )

    /**
     * "To" carries the service name of the input method now selected.
     */
    fun trackSwitchKeyboardSucceeded(serviceName: String) =
        analyticsManager.trackEvent(
            "Switch keyboard succeeded",
            mapOf("Event category" to "Keyboard", "To" to serviceName)
        )
}
