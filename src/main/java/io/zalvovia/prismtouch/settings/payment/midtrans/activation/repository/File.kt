/*
 * Describes a file by id, name, url, media type and tag, each nullable.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import java.io.Serializable

data class File(
    val id: String? = null,
    val name: String? = null,
    val url: String? = null,
    val mediaType: String? = null,
    val tag: String? = null
) : Serializable
