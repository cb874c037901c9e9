/*
 * Looks up the window manager system service from any Context, cast to WindowManager.
 */
package app.extensions

import android.content.Context
import android.view.WindowManager

fun Context.getWindowManager(): WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
