/*
 * Supplies the "extra.email" string from the activity's launching intent, or null when it is
 * absent.
 */
package io.zalvovia.prismtouch.login.composer

internal class EmailExtraProvider(private val activity: RegisterActivity) : Function0<String?> {
    override fun invoke(): String? =
        activity.intent.getStringExtra("extra.email")
}
