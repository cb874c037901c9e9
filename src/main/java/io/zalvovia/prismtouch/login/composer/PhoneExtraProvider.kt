/*
 * Supplies the "extra.phone" string from the activity's launching intent, or null when it is
 * absent.
 */
package io.zalvovia.prismtouch.login.composer

internal class PhoneExtraProvider(private val activity: RegisterActivity) : Function0<String?> {
    override fun invoke(): String? =
        activity.intent.getStringExtra("extra.phone")
}
