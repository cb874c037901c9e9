/*
 * Event carrying which setting changed; @StringDef lets lint flag configType values other than
 * THEME or ALWAYS_ON_NUMBER.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import androidx.annotation.StringDef

class KeyboardConfigurationChangesEvent(@param:Def @field:Def val configType: String) {

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(THEME, ALWAYS_ON_NUMBER)
    annotation class Def

    companion object {
        const val THEME = "THEME"
        const val ALWAYS_ON_NUMBER = "ALWAYS_ON_NUMBER"
    }
}
