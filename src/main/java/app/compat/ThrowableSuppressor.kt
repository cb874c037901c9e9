/*
 * Records a suppressed exception on its cause through addSuppressed when the runtime level allows
 * it, and otherwise defers to the base strategy.
 */
package app.compat

import platform.SuppressStrategy

open class ThrowableSuppressor : SuppressStrategy() {
    override fun recordSuppressed(cause: Throwable, exception: Throwable) {
        // Android API level 19
        if (isVersionAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.recordSuppressed(cause, exception)
        }
    }

    fun isVersionAtLeast(version: Int): Boolean {
        val sdk = SdkLevel.version
        // A null level, as happens outside Android, counts as new enough, so addSuppressed is then
        // used.
        return sdk == null || sdk >= version
    }

    // Android SDK level read via reflection; null when unavailable
    object SdkLevel {
        @JvmField
        val version: Int? = (try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        })?.takeIf { it > 0 }
    }
}
