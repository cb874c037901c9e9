/*
 * Parcelable pair of string resource IDs for a toast's title and message.
 */
package io.zalvovia.prismtouch.tutorial.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ToastEntity(
    val message: Int,
    val title: Int
): Parcelable
