/*
 * Parcelable launch data for the tutorial screen, read from its intent; toastEntity defaults to
 * null.
 */
package io.zalvovia.prismtouch.tutorial.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TutorialActivityExtra(
    val source: String,
    val tutorialEntity: TutorialEntity,
    val toastEntity: ToastEntity? = null
): Parcelable
