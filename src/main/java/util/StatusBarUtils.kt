package util

import android.app.Activity
import androidx.core.content.ContextCompat

object StatusBarUtils {
    /**
     * colorRes is a colour resource id; the status bar takes that colour.
     */
    fun setStatusBarColor(activity: Activity, colorRes: Int) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
    }
}
