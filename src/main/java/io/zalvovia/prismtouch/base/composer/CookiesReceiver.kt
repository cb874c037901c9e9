/*
 * Broadcast receiver that erases all WebView cookies whenever it receives any intent. The clearing
 * path is picked by OS level: API 22 and above clear through CookieManager and flush. Older
 * devices need a Context to run the deprecated CookieSyncManager sequence.
 */
package io.zalvovia.prismtouch.base.composer

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import app.util.Logger

class CookiesReceiver : BroadcastReceiver() {

    companion object {
        val TAG: String = CookiesReceiver::class.java.simpleName
    }

    @SuppressLint("ObsoleteSdkInt")
    @Suppress("DEPRECATION")
    fun clearAllCookies(context: Context?) {
        // The null callback means the removal runs without reporting completion, and flush()
        // persists the empty cookie store.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val cookieManager: CookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        }

        // On older releases, a null context skips clearing entirely. The sync manager is started
        // before the removals and synced after them so that the change is written.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 && context != null) {
            val cookieSyncMngr: CookieSyncManager = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()
            val cookieManager: CookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Logger.log(TAG, "Remove all cookies")
        clearAllCookies(context)
    }
}
