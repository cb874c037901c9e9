/*
 * Holds one emoji as its text, a category key and an integer resource. It can be built from a
 * single code point, an array of code points, a char or a ready string.
 * getEmojiResourceFromUnicode resolves the resource by category. An empty category searches
 * KeyboardUtils.getAllEmojis(). A named category searches that category's DATA list for an entry
 * with the same text. Any search that finds nothing yields 0.
 */
package io.zalvovia.prismtouch.keyboard.emoji.model

import app.keyboard.util.KeyboardUtils

class Emoji {

    var unicode = ""

    var category = ""

    /**
     * Stays 0 when the string-only constructor is used, so the else branch below then returns 0.
     */
    var resource = 0

    constructor(category: String, codePoint: Int, resource: Int) {
        this.unicode = newString(codePoint)
        this.resource = resource
        this.category = category
    }

    constructor(category: String, codePoints: IntArray, resource: Int) {
        // Builds the text from the whole array; an invalid code point makes the String constructor
        // throw IllegalArgumentException.
        this.unicode = String(codePoints, 0, codePoints.size)
        this.resource = resource
        this.category = category
    }

    constructor(category: String, ch: Char, resource: Int) {
        this.unicode = ch.toString()
        this.resource = resource
        this.category = category
    }

    constructor(category: String, unicode: String) {
        this.unicode = unicode
        this.category = category
    }

    private fun newString(codePoint: Int): String {
        // Code points below 0x10000 need one char, for example 0x2764 becomes a single char;
        // higher ones such as 0x1F600 become a surrogate pair of two chars.
        return if (Character.charCount(codePoint) == 1) {
            codePoint.toChar().toString()
        } else {
            String(Character.toChars(codePoint))
        }
    }

    val emojiUnicode: String
        get() = this.unicode

    val emojiResource: Int
        get() = this.resource

    fun getEmojiResourceFromUnicode(): Int {
        // FLAGS_CATEGORY and any unknown category reach the else branch, which returns the stored
        // resource without a lookup.
        return when {
            this.category.isEmpty()-> {
                // no category: look the emoji up among all emojis
                KeyboardUtils.getAllEmojis().firstOrNull{ it.emojiUnicode == unicode}?.resource ?:0
            }
            this.category == SYMBOLS_CATEGORY -> {
                SymbolsEmoji.DATA.firstOrNull { it.unicode == this.unicode }?.resource?:0
            }
            this.category == NATURE_CATEGORY -> {
                NatureEmoji.DATA.firstOrNull { it.unicode == this.unicode }?.resource?:0
            }
            this.category == PEOPLE_CATEGORY -> {
                PeopleEmoji.DATA.firstOrNull { it.unicode == this.unicode }?.resource?:0
            }
            this.category == ELECTRIC_CATEGORY -> {
                ElectricEmoji.DATA.firstOrNull { it.unicode == this.unicode }?.resource?:0
            }
            this.category == CAR_CATEGORY -> {
                CarEmoji.DATA.firstOrNull { it.unicode == this.unicode }?.resource?:0
            }
            this.category == FOOD_CATEGORY -> {
                FoodEmoji.DATA.firstOrNull { it.unicode == this.unicode }?.resource?:0
            }
            this.category == SPORT_CATEGORY -> {
                SportEmoji.DATA.firstOrNull { it.unicode == this.unicode }?.resource?:0
            }
            else -> this.resource
        }
    }

    companion object {
        const val FLAGS_CATEGORY = "flags"

        const val SYMBOLS_CATEGORY = "symbols"

        const val NATURE_CATEGORY = "nature"

        const val PEOPLE_CATEGORY = "people"

        const val ELECTRIC_CATEGORY = "electric"

        const val CAR_CATEGORY = "car"

        const val FOOD_CATEGORY = "food"

        const val SPORT_CATEGORY = "sport"

    }
}
