/*
 * Wraps a provider string list; equality is by reference, not contents.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import java.io.Serializable

class ZalvoNorProviderConfig(
    val providers: List<String>
) : Serializable
