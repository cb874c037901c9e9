/*
 * Picks the Random implementation by platform level. createRandom returns an SdkRandom when the
 * reflected SDK level is 24 or higher, and otherwise defers to the inherited createRandom.
 */
package compat.random

import app.compat.ThrowableSuppressor
import random.SdkRandom
import kotlin.random.Random

internal open class SdkAwareRandom: ThrowableSuppressor() {

    private object BuildVersion {

        // Positive SDK level read via reflection, or null when unavailable
        @JvmField
        val sdkInt: Int? = runCatching {
                val buildVersionClass = Class.forName("android.os.Build\$VERSION")
                val field = buildVersionClass.getField("SDK_INT")
                val constValue = field.get(null)
                constValue as? Int
            }.getOrNull()?.run { takeIf { it > 0 } }

    }

    private fun isSdkAtLeast(version : Int) : Boolean {
        val sdkInt = BuildVersion.sdkInt
        // A null level, as on a JVM without the Android Build class, counts as new enough, so
        // SdkRandom is chosen.
        return sdkInt == null || sdkInt >= version
    }

    override fun createRandom(): Random {
        return if(isSdkAtLeast(24)) SdkRandom() else super.createRandom()
    }
}
