/*
 * Serializable payload that names a device and its push registration id for the FCM registration
 * call. deviceType is meant to hold one of the two platform constants.
 */
package io.zalvovia.prismtouch.notification.fcm.model

import androidx.annotation.StringDef
import java.io.Serializable

data class Device(val deviceId: String?,
                  val deviceType: String?,
                  val registrationId: String?) : Serializable {
    companion object {
        const val ANDROID_TYPE = "ANDROID"
        const val IOS_TYPE = "IOS"
    }

    /**
     * Source-only lint marker, so nothing checks deviceType at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(ANDROID_TYPE, IOS_TYPE)
    annotation class Def
}
