/*
 * Pairs each of the four activation states with its string value.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model

enum class Status(val value: String) {
    INACTIVE(""),
    IN_PROGRESS("in_progress"),
    APPROVED("approved"),
    BANNED("banned")
}
