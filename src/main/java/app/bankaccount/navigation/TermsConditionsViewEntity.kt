/*
 * Immutable data class with an id, a title and a list of styled text paragraphs.
 */
package app.bankaccount.navigation

import android.text.Spanned

data class TermsConditionsViewEntity(
    val id: String,
    val title: String,
    val contents: List<Spanned>,
)
