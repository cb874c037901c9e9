/*
 * Parcelable request body carrying the single account string to look up.
 */
package io.zalvovia.prismtouch.login.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckAccountRequest(
        val account: String
) : Parcelable
