/*
 * Immutable settings record; every field has a default, so a no-argument constructor gives unset
 * state.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

data class AutoFillOrderConfig(
    val firstTimeOpenInvoiceKeyboardDate: String? = null,
    val hasUseAutoFillOrder: Boolean = false,
    val hasOpenTutorial: Boolean = false
)
