/*
 * Supplies the "extra.source" string from the activity's launching intent, or null when it is
 * absent.
 */
package io.zalvovia.prismtouch.login.composer

internal class LoginSourceExtraProvider(private val activity: RegisterActivity) : Function0<String?> {
    override fun invoke(): String? =
        activity.intent.getStringExtra("extra.source")
}
