/*
 * Extends the platform Keyboard to remember a few keys by their first code as the layout XML is
 * parsed and restyle them at runtime, and to size the layout from a stored key height rather than
 * from the XML. createKeyFromXml builds every key as a DensityAwareKey and records the keys with
 * codes -2, -1, -101, 10 and 32. applyKeyIconAndCode, setShiftState and updateBackspaceIcon later
 * change the icon, code or width of those recorded keys, and they leave the layout alone when it
 * lacks such a key. getHeight, resizeKeys and scaleToDensity share rowCount and the isTabletLayout
 * test, so changing either alters both the measured height and the key positions.
 */
package app.keyboard.binding

import android.content.Context
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.keyboard.util.KeyboardUtils
import io.zalvovia.prismtouch.R
import android.inputmethodservice.Keyboard
import android.inputmethodservice.Keyboard.Key
import android.inputmethodservice.Keyboard.Row

class SmartKeyboardLayout(private val context: Context, xmlLayoutResId: Int) : Keyboard(context, xmlLayoutResId) {

    companion object {
        private val TAG = SmartKeyboardLayout::class.java.simpleName
    }

    /**
     * For codes -2 and -101 a second key is parsed from the same XML element. The Alt copies keep
     * the parsed icon and width, so setShiftState can restore them after it has overwritten the
     * visible keys.
     */
    private var primaryKey: Key? = null
    private var secondaryKey: Key? = null
    private var primaryAltKey: Key? = null
    private var secondaryAltKey: Key? = null
    private var backspaceKey: Key? = null
    private var spaceKey: Key? = null
    /**
     * The backspace drawables are cached once the load functions have fetched them, and are then
     * reused on later calls.
     */
    private var iconNormal: Drawable? = null
    private var iconPressed: Drawable? = null
    private var iconLocked: Drawable? = null
    private var enterKey: Key? = null
    private var rowCount: Int = 4
    /**
     * Read only by isTabletLayout, which compares it with the tablet and number-row layouts.
     */
    private var layoutResId: Int = xmlLayoutResId

    init {
        // Two emoji symbol layouts use 5 instead of 4. getHeight and scaleToDensity both
        // depend on this value.
        rowCount = if (xmlLayoutResId == R.xml.emoji_symbol_qwerty_alwertys || xmlLayoutResId == R.xml.emoji_symbol_qwerty_mobilethree) 5 else 4
    }

    private fun loadNormalIcon(context: Context) {
        if (iconNormal == null) iconNormal = ContextCompat.getDrawable(context, R.drawable.up_arrow)
    }

    private fun loadLockedIcon(context: Context) {
        if (iconLocked == null) iconLocked = ContextCompat.getDrawable(context, R.drawable.lock)
    }

    private fun loadPressedIcon(context: Context) {
        if (iconPressed == null) iconPressed = ContextCompat.getDrawable(context, R.drawable.up_arrow_shift_on)
    }

    /**
     * This needs both one of the listed resource ids and the number row enabled. Either one alone
     * keeps the unscaled sizes.
     */
    private val isTabletLayout: Boolean
        get() = (layoutResId == R.xml.azerty_tablet_mobile ||  layoutResId == R.xml.qwerty_tablet_mobile
                ||  layoutResId == R.xml.number_qwerty_alwerty || layoutResId == R.xml.number_qwerty_mobilethree)
                && KeyboardUtils.isNumberRowEnabled(context)

    /**
     * Only the low byte and bit 0x40000000 of keyCode survive the mask. Example: 0x10000003 masks
     * to 3, which gives the go icon and code 999; 0x40000006 keeps the high bit, does not equal 6,
     * and falls to the default with code 10. Codes 2 to 5 all send 999, 6 sends 1000 and 233 sends
     * 1001. The first code is replaced, so afterwards the key no longer carries the 10 it was
     * found by. Each branch clears label and preview so that only the icon shows.
     */
    fun applyKeyIconAndCode(context: Context, keyCode: Int) {
        val key = enterKey ?: return

        when (keyCode and 0x400000ff) {
            2 -> {
                key.codes?.set(0, 999)
                key.icon = AppCompatResources.getDrawable(context, R.drawable.search)
                key.label = null
                key.iconPreview = null
            }
            3 -> {
                key.codes?.set(0, 999)
                key.icon = AppCompatResources.getDrawable(context, R.drawable.keyboard_action_go_icon)
                key.label = null
                key.iconPreview = null
            }
            4 -> {
                key.codes?.set(0, 999)
                key.icon = AppCompatResources.getDrawable(context, R.drawable.keyboard_action_return_action_icon)
                key.label = null
                key.iconPreview = null
            }
            5 -> {
                key.codes?.set(0, 999)
                key.icon = AppCompatResources.getDrawable(context, R.drawable.ic_tick)
                key.label = null
                key.iconPreview = null
            }
            6 -> {
                key.codes?.set(0, 1000)
                key.icon = AppCompatResources.getDrawable(context, R.drawable.ic_mic_)
                key.label = null
                key.iconPreview = null
            }
            233 -> {
                key.codes?.set(0, 1001)
                key.icon = AppCompatResources.getDrawable(context, R.drawable.ic_expand)
                key.label = null
                key.iconPreview = null
            }
            else -> {
                key.codes?.set(0, 10)
                key.icon = AppCompatResources.getDrawable(context, R.drawable.ic_prism_action_key)
                key.label = null
                key.iconPreview = null
            }
        }
    }

    /**
     * When shown, the visible keys take the Alt copies' icons and widths. When hidden, primary
     * takes the combined width and secondary shrinks to width 0 with no icon. Example: Alt widths
     * 60 and 40 give primary 100 when hidden, and 60 and 40 when shown. Neither branch changes any
     * key's x, and the hidden branch leaves primary's icon as it was.
     */
    fun setShiftState(isShiftAppeared: Boolean) {
        if (isShiftAppeared) {
            primaryKey?.icon = primaryAltKey?.icon
            primaryKey?.width = primaryAltKey?.width ?: 0

            secondaryKey?.icon = secondaryAltKey?.icon
            secondaryKey?.width = secondaryAltKey?.width ?: 0
            secondaryKey?.iconPreview = secondaryAltKey?.iconPreview
        } else {
            primaryKey?.width = (primaryAltKey?.width ?: 0) + (secondaryAltKey?.width ?: 0)

            secondaryKey?.icon = null
            secondaryKey?.width = 0
            secondaryKey?.iconPreview = null
        }
    }

    /**
     * Pressed takes precedence over locked, and neither one selects the normal icon. The method
     * returns early when the layout has no key with code -1.
     */
    fun updateBackspaceIcon(context: Context, isLocked: Boolean, isPressed: Boolean) {
        if (backspaceKey == null) return

        if (isLocked || isPressed) {
            if (isPressed) {
                loadPressedIcon(context)
                backspaceKey?.icon = iconPressed
            } else {
                loadLockedIcon(context)
                backspaceKey?.icon = iconLocked
            }
        } else {
            loadNormalIcon(context)
            backspaceKey?.icon = iconNormal
        }
    }



    /**
     * The Alt copies are built from the same parser position as the visible key, so they start
     * from the same attributes. If a later key has the same code, it replaces the earlier
     * reference.
     */
    override fun createKeyFromXml(res: Resources, parent: Row, x: Int, y: Int, parser: XmlResourceParser): Key {
        val key = DensityAwareKey(res, parent, x, y, parser)
        when (key.codes[0]) {
            -2 -> {
                primaryKey = key
                primaryAltKey = DensityAwareKey(res, parent, x, y, parser)
            }
            -1 -> {
                backspaceKey = key
            }
            -101 -> {
                secondaryKey = key
                secondaryAltKey = DensityAwareKey(res, parent, x, y, parser)
            }
            10 -> {
                enterKey = key
            }
            32 -> {
                spaceKey = key
            }
        }
        return key
    }

    override fun getHeight(): Int {
        var res = 0
        if (isTabletLayout) {
            // Tablet layouts scale the key height by the setting's row count over rowCount, so
            // the result is key height times that row count. Example: 100 × 5 / 4 = 125, times
            // 4 gives 500.
            res = (scaleToDensity(getKeyHeight()) * rowCount).toInt()
        } else {
            res = getKeyHeight() * rowCount
        }
        return res
    }

    /**
     * Row index comes from key.y measured against the old key.height, so height is replaced only
     * after the new top is set. Example: old height 50, top 110 gives row 2; with a new height of
     * 60 the key moves to top 120.
     */
    fun resizeKeys(height: Int) {
        // Tablet layouts scale the requested height by the same ratio getHeight uses: the
        // setting's row count over rowCount.
        val heightPx = if (isTabletLayout) scaleToDensity(height) else height.toFloat()
        for (key in keys) {
            var proportion: Int? = null
            if (key.y < 1 * key.height)
                proportion = 0
            else if (key.y < 2 * key.height)
                proportion = 1
            else if (key.y < 3 * key.height)
                proportion = 2
            else if (key.y < 4 * key.height)
                proportion = 3
            else if (key.y < 5 * key.height)
                proportion = 4
            // keys below the fifth row keep their position
            if (proportion != null) key.y = (heightPx * proportion).toInt()
            key.height = heightPx.toInt()
        }
        // keyWidth takes the new key height, after every key has moved. getHeight is computed
        // from the key height, so the view measures the new size.
        keyWidth = heightPx.toInt()
    }

    /**
     * Returns the height unchanged when the setting's row count equals rowCount. The result stays
     * a float; getHeight truncates after multiplying, while resizeKeys truncates once and uses
     * that value for every key.
     */
    private fun scaleToDensity(height: Int) = height.toFloat() * KeyboardUtils.getRowCount(context) / rowCount

    /**
     * The height comes from a KeyboardUtils setting for the context rather than from the XML key
     * sizes, so getHeight and scaleToDensity follow that setting.
     */
    override fun getKeyHeight(): Int = KeyboardUtils.getKeyHeight(context)

    /**
     * A key whose touch test offsets y by an amount that grows with screen density. Every key this
     * layout creates is of this type.
     */
    class DensityAwareKey(resources: Resources, parent: Row, x: Int, y: Int, parser: XmlResourceParser) :
        Key(resources, parent, x, y, parser) {

        private val resources: Resources = resources

        // Adding the offset to y moves the hit area up. Example: at density 2 a touch up to 20 px
        // above the key's top counts as inside, and a touch in its bottom 20 px does not. Density
        // 1 or lower uses no offset, and density 2.75 uses 30.
        override fun isInside(x: Int, y: Int): Boolean {
            val dpi = resources.displayMetrics.density
            return when {
                dpi <= 1f -> super.isInside(x, y)
                dpi <= 1.5f -> super.isInside(x, y + 10)
                dpi <= 2f -> super.isInside(x, y + 20)
                dpi <= 3f -> super.isInside(x, y + 30)
                else -> super.isInside(x, y + 40)
            }
        }
    }
}
