/*
 * String constants for network types, plus Def, a source-retained StringDef that lint uses to
 * limit annotated String values to these three.
 */
package io.zalvovia.prismtouch.login.model

import androidx.annotation.StringDef

class SocnetType {

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(EMAIL, GOOGLE, PHONE)
    annotation class Def

    companion object {
        const val EMAIL = "EMAIL"
        const val GOOGLE = "GOOGLE"
        const val PHONE = "PHONE"
    }
}
