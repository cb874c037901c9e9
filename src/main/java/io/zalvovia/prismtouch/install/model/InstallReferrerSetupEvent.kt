/*
 * Immutable event value holding one finished flag, with data class equality.
 */
package io.zalvovia.prismtouch.install.model

data class InstallReferrerSetupEvent(val finished: Boolean)
