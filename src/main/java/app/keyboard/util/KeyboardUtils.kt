/*
 * Singleton helpers for the keyboard: vibration feedback, the overlay permission check, the
 * combined emoji list, keyboard height sizing and input method status checks. Height comes from
 * screen density and the presenter's item limit, multiplied by a row count read from the local
 * data repository. The presenter and repository are fetched on every call through
 * KeyboardComponent from the application context. Input method checks match package name plus
 * SoftKeyboard's canonical class name, and compare ids with the secure default input method
 * setting.
 */
package app.keyboard.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import app.data.LocalDataRepository
import app.di.EntryPointAccessor
import io.zalvovia.prismtouch.keyboard.emoji.model.CarEmoji
import io.zalvovia.prismtouch.keyboard.emoji.model.ElectricEmoji
import io.zalvovia.prismtouch.keyboard.emoji.model.Emoji
import io.zalvovia.prismtouch.keyboard.emoji.model.FoodEmoji
import io.zalvovia.prismtouch.keyboard.emoji.model.NatureEmoji
import io.zalvovia.prismtouch.keyboard.emoji.model.PeopleEmoji
import io.zalvovia.prismtouch.keyboard.emoji.model.SportEmoji
import io.zalvovia.prismtouch.keyboard.emoji.model.SymbolsEmoji
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import io.reactivex.Completable
import app.util.Logger

object KeyboardUtils {

    private val tag: String = KeyboardUtils::class.java.simpleName
    /**
     * Compared against InputMethodInfo.serviceName in the input method checks below.
     */
    private val keyboardClassName: String = SoftKeyboard::class.java.canonicalName

    /**
     * Entry point resolved through EntryPointAccessor. It supplies the presenter that gives the
     * item limit and the repository that holds the number-row setting.
     */
    interface KeyboardComponent {
        val presenter: PrismTouchPresenter

        fun localRequestManager(): LocalDataRepository
    }

    private fun vibrate(context: Context, vibrationMillis: Long) {
        val v = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        // A one-shot effect at default amplitude is used only on API 26+ with a positive duration.
        // Zero or negative durations fall back to the legacy call even there, and the ?. calls
        // skip vibration when the service is not a Vibrator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && vibrationMillis > 0) v?.vibrate(
            VibrationEffect.createOneShot(
                vibrationMillis, VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
        else v?.vibrate(vibrationMillis)
    }

    fun vibrateAsync(context: Context, vibrationMillis: Long) {
        // Runs on an io thread and logs errors instead of passing them to the caller. The returned
        // Disposable is not kept, so the vibration cannot be cancelled.
        Completable.fromAction {
            vibrate(context, vibrationMillis)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe({ noOp() }, { logVibrationError(it) })
    }

    private fun noOp() {

    }

    private fun logVibrationError(error: Throwable) {
        Logger.error(tag, "Error while vibrating", error)
    }

    /**
     * On API 22 and below this returns true without checking the overlay permission.
     */
    fun canDrawOverlays(context: Context) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.canDrawOverlays(context) else true

    /**
     * Categories are added in a fixed order (car, electric, food, nature, people, sport, symbols),
     * and addAll keeps duplicates across categories.
     */
    fun getAllEmojis(): List<Emoji> {
        val allEmojis = mutableListOf<Emoji>()
        allEmojis.addAll(CarEmoji.getEmojiData())
        allEmojis.addAll(ElectricEmoji.getEmojiData())
        allEmojis.addAll(FoodEmoji.getEmojiData())
        allEmojis.addAll(NatureEmoji.getEmojiData())
        allEmojis.addAll(PeopleEmoji.getEmojiData())
        allEmojis.addAll(SportEmoji.getEmojiData())
        allEmojis.addAll(SymbolsEmoji.getEmojiData())
        return allEmojis
    }

    fun getKeyboardHeight(context: Context): Int {
        // Example: a key height of 90 with the number row on (5 rows) gives 450.
        return getKeyHeight(context) * getRowCount(context)
    }

    /**
     * Picks a base height for each density bucket and scales it by the item limit. For example,
     * density 2.0 with item limit 2 gives (1.111 × 90).toInt() = 99.
     */
    fun getKeyHeight(context: Context): Int {
        val displayDensity = context.resources.displayMetrics.density
        val itemLimit = getPresenter(context).getItemLimit()
        val productKeyHeight = when {
            displayDensity <= 1F -> scaleKeyHeight(itemLimit, 45)
            displayDensity <= 1.5F -> scaleKeyHeight(itemLimit, 68)
            displayDensity <= 2F -> scaleKeyHeight(itemLimit, 90)
            displayDensity <= 3F -> scaleKeyHeight(itemLimit, 135)
            else -> scaleKeyHeight(itemLimit, 180)
        }
        return productKeyHeight
    }

    fun getResolvedKeyboardHeight(context: Context): Int {
        val sharedHeight = SoftKeyboard.sharedHeight
        // Uses sharedHeight only when it is set and nonzero. A null or zero value falls back to the
        // computed height.
        return if (sharedHeight == null || sharedHeight != 0) sharedHeight ?: getKeyboardHeight(context)
        else getKeyboardHeight(context)
    }

    private fun getRequestManager(context: Context) =
        EntryPointAccessor.fromContext(context.applicationContext, KeyboardComponent::class.java).localRequestManager()

    private fun getPresenter(context: Context) =
        EntryPointAccessor.fromContext(context.applicationContext, KeyboardComponent::class.java).presenter

    /**
     * Item limits 0 to 3 raise the height in steps of about 5.5%. Any other value, negatives
     * included, uses 1.222. toInt truncates, so results round down.
     */
    private fun scaleKeyHeight(itemLimit: Int, mdpi_key_height: Int) = when (itemLimit) {
        0 -> (1.000F * mdpi_key_height).toInt()
        1 -> (1.055F * mdpi_key_height).toInt()
        2 -> (1.111F * mdpi_key_height).toInt()
        3 -> (1.166F * mdpi_key_height).toInt()
        else -> (1.222F * mdpi_key_height).toInt()
    }

    fun getRowCount(context: Context) =
        if (getRequestManager(context).isKeyboardAlwaysOnNumber()) 5 else 4

    /**
     * Returns the first enabled input method whose id equals the system default, or null if none
     * matches. A null enabled list counts as empty.
     */
    fun getDefaultInputMethod(context: Context): InputMethodInfo? {
        val imManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val list = imManager.enabledInputMethodList ?: ArrayList()
        return list.firstOrNull {
            val id = it.id
            isDefaultInputMethod(context, id)
        }
    }

    fun isNumberRowEnabled(context: Context) = getRequestManager(context).isKeyboardAlwaysOnNumber()

    /**
     * A null context leads to an empty list and so to false. Each entry is formatted as
     * package-service and compared with the app package joined to SoftKeyboard's canonical name.
     */
    fun isPrismTouchEnabled(context: Context?) = context?.let {
        it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
        .let {
            it?.enabledInputMethodList.orEmpty()
        }.map {
            "${it.packageName}-${it.serviceName}"
        }.contains("io.zalvovia.prismtouch-" + keyboardClassName)

    /**
     * True only when this package's SoftKeyboard service is enabled and is also the current
     * default input method.
     */
    fun isPrismTouchSelected(context: Context): Boolean {
        val imManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val list = imManager.enabledInputMethodList ?: ArrayList()
        return list.any {
            val name = it.packageName
            val serviceName = it.serviceName
            name == "io.zalvovia.prismtouch" && serviceName == keyboardClassName && isDefaultInputMethod(context, it.id)
        }
    }

    fun isPrismInputMethod(inputMethod: InputMethodInfo): Boolean {
        val name = inputMethod.packageName
        val serviceName = inputMethod.serviceName
        return name == "io.zalvovia.prismtouch" && serviceName == keyboardClassName
    }

    /**
     * The id is non-null, so if the setting returns null it never matches.
     */
    private fun isDefaultInputMethod(context: Context, inputMethodId: String) =
        inputMethodId == Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD
        )
}
