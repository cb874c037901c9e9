/*
 * Parcelable intro page described only by resource IDs: a title and a description string plus a
 * drawable image.
 */
package io.zalvovia.prismtouch.login.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class IntroContent(
    @param:StringRes val title: Int,
    @param:StringRes val desc: Int,
    @param:DrawableRes val image: Int
) : Parcelable
