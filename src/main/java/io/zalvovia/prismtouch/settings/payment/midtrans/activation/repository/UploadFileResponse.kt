/*
 * Holds two nullable URL strings, upload and fetch, as one serializable value.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import java.io.Serializable

data class UploadFileResponse(
    val uploadUrl: String?,
    val fetchUrl: String?
) : Serializable
