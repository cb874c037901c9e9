/*
 * Turns on in-app purchase logging and sends each logging request to one of two loggers. enable()
 * sets a shared flag and logs at once; logIapEvent() does nothing until that flag is set. It then
 * picks IapLogger when the Play Billing client is version 2 or later and IapLoggingLib2 is
 * enabled, and otherwise LegacyBillingLogger. Every entry point returns early when FensaTix marks
 * the class as ignored. Caught throwables go to FensaTix, except that hasBillingClientV2 drops
 * ordinary exceptions and returns false.
 */
package app.billing

import android.content.pm.PackageManager
import app.fensatix.FensaTix
import app.sdk.AppContext
import com.facebook.internal.FeatureManager
import java.util.concurrent.atomic.AtomicBoolean

object BillingLogger {
    /**
     * Starts false, so logIapEvent is a no-op until enable() runs; being atomic, a flag set on one
     * thread is visible to calls on others.
     */
    private val enabled = AtomicBoolean(false)

    @JvmStatic
    fun enable() {
        // Returns before enabling anything when FensaTix reports this class as ignored.
        if (FensaTix.isIgnored(BillingLogger::class.java)) return
        try {
            enabled.set(true)
            logIapEvent()
        } catch (e: Throwable) {
            FensaTix.reportCrash(e, BillingLogger::class.java)
        }
    }

    @JvmStatic
    fun logIapEvent() {
        if (FensaTix.isIgnored(BillingLogger::class.java)) return
        try {
            if (enabled.get()) {
                // Both checks must pass for the newer logger: a 1.x billing version or a disabled
                // flag falls back to LegacyBillingLogger.
                if (hasBillingClientV2() && FeatureManager.isEnabled(FeatureManager.Feature.IapLoggingLib2)) {
                    IapLogger.log(AppContext.getApplicationContext())
                } else {
                    LegacyBillingLogger.logEvents()
                }
            }
        } catch (e: Throwable) {
            FensaTix.reportCrash(e, BillingLogger::class.java)
        }
    }

    // Reads the Play Billing library version from the manifest meta-data and checks its major number.
    fun hasBillingClientV2(): Boolean {
        if (FensaTix.isIgnored(this)) return false
        try {
            val context = AppContext.getApplicationContext()
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            if (applicationInfo != null) {
                // A missing version key means false rather than an exception.
                val string = applicationInfo.metaData.getString("com.google.android.play.billingclient.version") ?: return false
                // Only the major part is compared: "4.0.1" splits into ["4","0","1"] and 4 >= 2
                // gives true, while "1.2" gives false. A non-numeric major throws
                // NumberFormatException, which the Exception catch below turns into false.
                return string.split(".", limit = 3)[0].toInt() >= 2
            }
        } catch (e: Exception) {
        } catch (th: Throwable) {
            FensaTix.reportCrash(th, this)
        }
        return false
    }
}
