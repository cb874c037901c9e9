/*
 * Plain holder pairing a source string with a non-null Address; not serializable.
 */
package io.zalvovia.prismtouch.settings.shipping.model

class LocationPickerResultEvent(
    val source: String,
    val address: Address
)
