/*
 * Matches emojis by their emojiUnicode value only, so other fields of the two may differ.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import io.zalvovia.prismtouch.keyboard.emoji.model.Emoji

internal class EmojiUnicodeEqualsPredicate(
    private val emoji: Emoji
) : (Emoji) -> Boolean {
    override fun invoke(it: Emoji): Boolean = it.emojiUnicode == emoji.emojiUnicode
}
