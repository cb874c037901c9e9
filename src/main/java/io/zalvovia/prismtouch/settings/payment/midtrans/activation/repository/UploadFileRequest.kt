/*
 * Holds one non-null key string as a serializable value.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import java.io.Serializable

data class UploadFileRequest(
    val key: String
) : Serializable
