/*
 * Pairs every auto text with the same user id, keeping order; an empty list gives an empty list.
 */
package ui

import autotext.AutoTextRecord
import io.zalvovia.prismtouch.settings.autotext.model.AutoText

object AutoTextMapper {
    fun wrapAutoTexts(data: List<AutoText>, userId: String): List<AutoTextRecord> =
            data.map { AutoTextRecord(userId, it) }
}
