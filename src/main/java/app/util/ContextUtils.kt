/*
 * Extension helpers on Context that reach system services for notifications, clipboard, the soft
 * keyboard and window size, plus string formatting handed to SpanTextHelper. getWindowSize picks
 * its source by SDK level; on older versions it tries up to three display readings in turn, using
 * isValidSize to decide whether to try the next one. None of these functions keep state between
 * calls.
 */
package app.util

import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.text.SpannableString
import android.util.DisplayMetrics
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes

/*
Add your extension functions if you need it regarding context or activity
 */

fun Context.cancelAllNotifications() {
    (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
}

/**
 * Any exception from the service lookup or setPrimaryClip is swallowed, so the only sign of
 * failure is the false result; a null text still produces a clip.
 */
fun Context.copyToClipboard(text: String?, label: String = "") =
    try {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(clip)
        true
    } catch (ignore: Exception) {
        false
    }

// Toggle keyboard visibility
fun Context.toggleKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Shows the keyboard if it is hidden; if it is shown, HIDE_IMPLICIT_ONLY hides it only when it
    // was not shown explicitly.
    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

/**
 * Returns a two-element array in pixels, width at index 0 and height at index 1; it stays [0, 0]
 * if no source yields a value.
 */
fun Context.getWindowSize(): IntArray {
    val widthHeight = intArrayOf(0, 0)
    val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = wm.currentWindowMetrics
        widthHeight[0] = windowMetrics?.bounds?.width() ?: 0
        widthHeight[1] = windowMetrics?.bounds?.height() ?: 0
    } else {
        val disp = wm.defaultDisplay
        val size = Point()
        disp?.getSize(size)
        widthHeight[0] = size.x
        widthHeight[1] = size.y

        // A zero in either dimension counts as failure, so a reading of 1080x0 moves on to
        // DisplayMetrics, and if that still has a zero, to the display's own width and height.
        if (!isValidSize(widthHeight)) {
            val dm = DisplayMetrics()
            disp?.getMetrics(dm)
            widthHeight[0] = dm.widthPixels
            widthHeight[1] = dm.heightPixels
        }

        if (!isValidSize(widthHeight)) {
            val width = disp?.width ?: 0
            val height = disp?.height ?: 0

            widthHeight[0] = width
            widthHeight[1] = height
        }
    }
    return widthHeight
}

/**
 *  Formats the string resource [resId] with [formatArgs] and styles the result
 *
 *  @return [SpannableString]
 */
fun Context.getFormattedString(@StringRes resId: Int, vararg formatArgs: Any): SpannableString {
    val formattedMessage = getString(resId, *formatArgs)
    return SpanTextHelper.styleMessageDefaultFont(this, formattedMessage)
}

/**
 * Only indices 0 and 1 are checked, and a negative value passes; an array shorter than two
 * elements throws.
 */
fun isValidSize(widthHeight: IntArray) = widthHeight[0] != 0 && widthHeight[1] != 0
