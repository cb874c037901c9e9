/*
 * Reads and writes keyboard preferences through LocalDataRepository, logs preference changes to
 * AnalyticsHub, and carries change notices over the shared RxBus. Each getter reads the repository
 * again on every access, so it returns the latest saved value rather than a cached copy. Each
 * setter only saves its value and neither logs nor posts anything, so a caller that also wants a
 * log entry or a bus event must call the matching track or publish method itself. A publish method
 * posts an event object, and the matching observe method narrows the bus stream to that exact
 * event class.
 */
package keyboard.settings

import android.content.Context
import analytics3.AnalyticsHub
import app.data.LocalDataRepository
import app.keyboard.util.KeyboardUtils
import app.permission.KeyPermissionResult
import app.util.RxBus
import io.zalvovia.prismtouch.base.model.RadioItem
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyboardConfigurationChangesEvent
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyboardKeyHeightLevelChangesEvent
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyboardVibrationLevelChangesEvent
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class KeyboardSettingsTracker(
        private val localRequestManager: LocalDataRepository,
        private val analyticsManager: AnalyticsHub
) {

    val keyHeightLevel: Int
        get() = localRequestManager.getKeyboardKeyHeightLevel()

    val selectedTheme: String
        get() = localRequestManager.keyboardTheme

    val keyVibrationLevel: Int
        get() = localRequestManager.getVibrationLevel()

    val isKeyVibrationEnabled: Boolean
        get() = localRequestManager.isVibrationEnabled()

    val isKeyPreviewEnabled: Boolean
        get() = localRequestManager.isKeyboardPreview()

    val isAutoTextSuggestionEnabled: Boolean
        get() = localRequestManager.isAutoTextSuggestionEnabled()

    val isAutoCorrectEnabled: Boolean
        get() = localRequestManager.isAutoTextAutoSwitchSuggestion()

    /**
     * True when the stored theme differs from the item's tag: with "0" stored, an item tagged "1"
     * gives true and an item tagged "0" gives false.
     */
    fun isOtherTheme(radioItem: RadioItem): Boolean {
        val selectedTheme = selectedTheme
        return selectedTheme != radioItem.itemTag
    }

    /**
     * Reads the same repository flag as isKeyVibrationEnabled; setHapticFeedbackEnabled writes it.
     */
    fun isHapticEnabled(): Boolean {
        return localRequestManager.isVibrationEnabled()
    }

    fun isKeySoundEnabled(): Boolean {
        return localRequestManager.isKeyboardAlwaysOnNumber()
    }

    /**
     * The filter has to run before the map, because any other event type on the bus would
     * otherwise reach the cast and throw a ClassCastException.
     */
    fun observeKeyHeightLevelChanges(): Observable<KeyboardKeyHeightLevelChangesEvent> {
        return RxBus.subject.filter(KeyHeightEventFilter).map(KeyHeightEventMapper)
    }

    /**
     * Works the same way as the key-height stream, but with the vibration filter and mapper.
     */
    fun observeKeyVibrationLevelChanges(): Observable<KeyboardVibrationLevelChangesEvent> {
        return RxBus.subject.filter(VibrationEventFilter).map(VibrationEventMapper)
    }

    fun setKeyPreviewEnabled(enable: Boolean) {
        localRequestManager.setKeyboardPreview(enable)
    }

    fun setAutoTextSuggestionEnabled(enable: Boolean) {
        localRequestManager.setAutoTextSuggestionEnabled(enable)
    }

    fun setSelectedTheme(theme: String) {
        localRequestManager.saveKeyboardTheme(theme)
    }

    fun setKeySoundEnabled(enable: Boolean) {
        localRequestManager.setKeyboardAlwaysOnNumber(enable)
    }

    fun setKeyHeightLevel(level: Int) {
        localRequestManager.saveKeyboardKeyHeightLevel(level)
    }

    fun setHapticFeedbackEnabled(enable: Boolean) {
        localRequestManager.setVibrationEnabled(enable)
    }

    fun setKeyVibrationLevel(level: Int) {
        localRequestManager.saveVibrationLevel(level)
    }

    fun setAutoCorrectEnabled(enable: Boolean) {
        localRequestManager.setAutoTextAutoSwitchSuggestion(enable)
    }

    /**
     * Each preference log uses category "Keyboard" and the event name "Update keyboard preference
     * succeeded"; the logs differ only in the one detail key they add.
     */
    fun trackAutoTextSuggestion(enable: Boolean) {
        val eventInfo = HashMap<String, Any>()
        eventInfo["Event category"] = "Keyboard"
        eventInfo["Auto text suggestion enabled"] = enable
        analyticsManager.trackEvent("Update keyboard preference succeeded", eventInfo)
    }

    fun trackKeyPreview(enable: Boolean) {
        val eventInfo = HashMap<String, Any>()
        eventInfo["Event category"] = "Keyboard"
        eventInfo["Key preview enabled"] = enable
        analyticsManager.trackEvent("Update keyboard preference succeeded", eventInfo)
    }

    fun trackKeyVibration(enable: Boolean) {
        val eventInfo = HashMap<String, Any>()
        eventInfo["Event category"] = "Keyboard"
        eventInfo["Key vibration enabled"] = enable
        analyticsManager.trackEvent("Update keyboard preference succeeded", eventInfo)
    }

    fun trackKeyHeightLevel(level: Int) {
        val eventInfo = HashMap<String, Any>()
        eventInfo["Event category"] = "Keyboard"
        // Logs the text label rather than the number, so level 3 is sent as "Mid tall". A level
        // outside 0 to 4 gets the else label from getKeyHeightLabel.
        eventInfo["Key height level"] = getKeyHeightLabel(level)
        analyticsManager.trackEvent("Update keyboard preference succeeded", eventInfo)
    }

    fun trackKeyVibrationLevel(level: Int) {
        val eventInfo = HashMap<String, Any>()
        eventInfo["Event category"] = "Keyboard"
        // The level is sent as text with a unit, so 20 is logged as "20ms".
        eventInfo["Key vibration level"] = "${level}ms"
        analyticsManager.trackEvent("Update keyboard preference succeeded", eventInfo)
    }

    /**
     * Logs under its own event name, not the shared preference one, and sends the Light or Dark
     * label from getThemeLabel.
     */
    fun trackThemeSwitch(selectedTheme: String) {
        val themeLabel = getThemeLabel(selectedTheme)
        val eventInfo = HashMap<String, Any?>()
        eventInfo["Event category"] = "Keyboard"
        eventInfo["Theme"] = themeLabel
        analyticsManager.trackEvent("Switch keyboard theme succeeded", eventInfo)
    }

    /**
     * Checks overlay permission when called. If it is granted the log is "Allow permission
     * succeeded", otherwise "Allow permission cancelled", and both use source "Settings".
     */
    fun trackOverlayPermission(context: Context) {
        val permissionResult = if (KeyboardUtils.canDrawOverlays(context)) {
            val eventInfo = HashMap<String, Any>()
            eventInfo["Event category"] = "Permission"
            eventInfo["Event source"] = "Settings"
            eventInfo["Permission name"] = "Display over other apps"
            analyticsManager.trackEvent("Allow permission succeeded", eventInfo)
            KeyPermissionResult.OverlayPermissionOutcome.OverlayRequestResultOutcome.OverlayRequestGranted
        } else {
            val eventInfo = HashMap<String, Any>()
            eventInfo["Event category"] = "Permission"
            eventInfo["Event source"] = "Settings"
            eventInfo["Permission name"] = "Display over other apps"
            analyticsManager.trackEvent("Allow permission cancelled", eventInfo)
            KeyPermissionResult.OverlayPermissionOutcome.OverlayRequestResultOutcome.OverlayRequestDenied
        }
    }

    /**
     * Posts a new event built with no arguments, so the level itself stays in the repository.
     * Subscribers from observeKeyHeightLevelChanges receive this event.
     */
    fun publishKeyHeightLevelChange() {
        RxBus.post(KeyboardKeyHeightLevelChangesEvent())
    }

    fun publishVibrationLevelChange() {
        RxBus.post(KeyboardVibrationLevelChangesEvent())
    }

    /**
     * Neither filter in this class matches this event class, so neither observe method here ever
     * emits it.
     */
    fun publishConfigurationChange(configType: String) {
        RxBus.post(KeyboardConfigurationChangesEvent(configType))
    }

    /**
     * Maps 0 through 4 to the labels "Short" through "Tall", so 2 gives "Normal"; any other value,
     * such as 5 or -1, takes the else branch.
     */
    fun getKeyHeightLabel(keyHeightLevel: Int): String {
        return when (keyHeightLevel) {
            0 -> "Short"
            1 -> "Mid short"
            2 -> "Normal"
            3 -> "Mid tall"
            4 -> "Tall"
            else -> ""
        }
    }

    /**
     * Only the exact string "0" is Light; any other value, such as "1", is Dark.
     */
    fun getThemeLabel(theme: String): String {
        return if (theme == "0") "Light" else "Dark"
    }

    /**
     * Compares exact runtime classes, so a subclass of the event fails this test, unlike an is
     * check.
     */
    private object KeyHeightEventFilter : Predicate<Any> {
        @Throws(Exception::class)
        override fun test(any: Any): Boolean {
            return any::class.java == KeyboardKeyHeightLevelChangesEvent::class.java
        }
    }

    /**
     * The cast succeeds because this mapper only runs on items that KeyHeightEventFilter has
     * already let through as exact instances.
     */
    private object KeyHeightEventMapper : Function<Any, KeyboardKeyHeightLevelChangesEvent> {
        @Throws(Exception::class)
        override fun apply(any: Any): KeyboardKeyHeightLevelChangesEvent {
            return any as KeyboardKeyHeightLevelChangesEvent
        }
    }

    /**
     * Same exact-class check and cast as the key-height pair, here for vibration level events.
     */
    private object VibrationEventFilter : Predicate<Any> {
        @Throws(Exception::class)
        override fun test(any: Any): Boolean {
            return any::class.java == KeyboardVibrationLevelChangesEvent::class.java
        }
    }

    private object VibrationEventMapper : Function<Any, KeyboardVibrationLevelChangesEvent> {
        @Throws(Exception::class)
        override fun apply(any: Any): KeyboardVibrationLevelChangesEvent {
            return any as KeyboardVibrationLevelChangesEvent
        }
    }
}
