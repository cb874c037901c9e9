/*
 * Provides String extensions for encoding, capitalizing and validating text. The checks cover
 * length limits, regex tests for email, URL, slug, password and allowed characters, and a
 * prefix-and-length phone check that StringUtils2 reuses. StringUtils2 also normalizes phone
 * numbers for display and checks names and contacts.
 */
package app.util

import android.text.SpannableStringBuilder
import android.text.TextUtils
import common.normalizePhone
import java.net.URLEncoder

/**
 * Uses form encoding, so a space becomes "+" and "a b" gives "a+b".
 */
fun String.urlEncode(): String = URLEncoder.encode(this, "utf-8")

/**
 * Only a lowercase first character is changed, through titlecase. An empty string comes back as it
 * is.
 */
fun String.capitalizeFirst(): String = (if (isNotEmpty()) {
    first().run { if (isLowerCase()) titlecase() else this.toString() } + substring(1)
} else {
    this
})

// "cek_ongkir" -> "Cek ongkir"
fun String.underscoreToTitle(): String =
    this.replace('_', ' ').capitalizeFirst()

/**
 * The lookahead keeps a non-digit at the very start, so "+62 812-34" gives "+6281234" and "a1b2"
 * gives "a12".
 */
fun String.stripNonDigits(): String = replace("(?!^)\\D+".toRegex(), "")

fun String.containsDot(): Boolean = this.contains(".")

/**
 * Allows one optional leading "+" followed by digits only. Both "" and "+" fail.
 */
fun String.isNumeric(): Boolean = this.matches("^[+]?\\d+$".toRegex())

fun String.isAlphaSpace(): Boolean = this.matches("^[a-zA-Z ]+$".toRegex())

/**
 * Null counts as zero parts. "a-b-c" splits into 3 parts and passes, and "--" also gives 3 empty
 * parts.
 */
fun String?.hasThreeDashParts(): Boolean = (this?.split("-")?.size ?: 0) >= 3

fun String.isLengthBelow80(): Boolean = this.length < 80

fun String.isEmail(): Boolean = this.matches("""^([\w+\-.]+)@((?:[-a-zA-Z0-9]+\.)+[a-zA-Z]{2,})$""".toRegex())

fun String.isLengthBelow255(): Boolean = this.length < 255

fun String.isLength16(): Boolean = this.length == 16

fun String.isLengthAtMost16(): Boolean = this.length <= 16

fun String.isLengthAtMost100(): Boolean = this.length <= 100

fun String.isLengthAtMost15(): Boolean = this.length <= 15

fun String.isLengthAtLeast15(): Boolean = this.length >= 15

fun String.isLengthAtLeast3(): Boolean = this.length >= 3

/**
 * Accepts only digits, ASCII letters, space and the listed ASCII punctuation, at least one
 * character long. A newline or an accented letter fails.
 */
fun String.isAllowedChars(): Boolean = this.matches("""([0-9a-zA-Z\`\-=~!@#\$%\^\&\*\(\)_\+\[\]\\{}\|;\':",\.\/\>\<\?\ ])+""".toRegex())

/**
 * Needs a lowercase letter, an uppercase letter and a digit, with 8 to 20 characters in all.
 * "Abcdefg1" passes and "abcdefg1" fails.
 */
fun String.isStrongPassword(): Boolean = this.matches("""^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).{8,20}$""".toRegex())

fun String.isPhoneNumber(): Boolean {

    val strLength: Int = this.length
    // Guards the two-character substring taken below.
    if (strLength < 2) {
        return false
    }

    val leadingTwoZeros: String = this.substring(0, 2)
    val leadingPlus: String = this.substring(0, 1)

    // The local mobile form is "08" plus a total length of 10 to 14, so "0812345678" (10
    // characters) passes.
    if (leadingTwoZeros == "08") {
        return 10 <= strLength && strLength < 15
    } else {

        // Rejects text that starts with neither two digits nor "+". For example, "0a" fails here.
        if (!TextUtils.isDigitsOnly(leadingTwoZeros) && leadingPlus != "+") {
            return false
        }

        // numbers starting with "+" or other digits: 9 to 15 characters
        return 9 <= strLength && strLength < 16
    }

}

/**
 * Takes http or https, then either a dotted host ending in two or more word characters or an IPv4
 * address with each part from 0 to 255. An optional port of up to five digits and an optional path
 * or query may follow.
 */
fun String.isUrl(): Boolean = this.matches("""^(https?):\/\/([\w\d]+([\-\.]{1}[\w\d]+)*(\.\w{2,})|(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5]))(:\d{1,5})?((\/|\?).*)?$""".toRegex())

/**
 * Allows lowercase letters, digits, underscore and dash, at least one character long.
 */
fun String.isSlug(): Boolean = this.matches(Regex("([a-z0-9_-])+"))

fun <T> Iterable<T>.joinToSpannable(
        separator: CharSequence = ", ",
        prefix: CharSequence = "",
        postfix: CharSequence = "",
        limit: Int = -1,
        truncated: CharSequence = "...",
        transform: ((T) -> CharSequence)? = null
): SpannableStringBuilder {
    // Appending into a SpannableStringBuilder keeps the spans of the joined items. A limit of -1
    // joins every item.
    return joinTo(SpannableStringBuilder(), separator, prefix, postfix, limit, truncated, transform)
}

/**
 * Keeps only ASCII letters, digits and spaces, so "a-b c!" gives "ab c".
 */
fun String.stripNonAlphanumeric(): String = this.replace(Regex("[^A-Za-z0-9 ]"), "") // remove all on black list

fun String.removeSpaces(): String = this.replace(" ", "")

fun String.spacesToUnderscores(): String = this.replace(" ", "_")

/**
 * Phone helpers for the shipping labels.
 */
object StringUtils2 {

    /** See [common.normalizePhone]: "0812-3456 7890" gives "6281234567890"; "" when not a phone number. */
    fun normalizePhoneNumber(phoneNumber: String): String = phoneNumber.normalizePhone()

    /** The country prefix "62" of a normalized number is shown as a leading "0" again. */
    fun toDisplayPhoneNumber(phoneNumber: String): String =
        if (phoneNumber.startsWith("62")) phoneNumber.replaceFirst("62", "0") else phoneNumber

    // This check and isValidPhone both apply isPhoneNumber.
    fun isValidPhoneNumber(phoneNumber: String): Boolean = phoneNumber.isPhoneNumber()

    fun isValidPhone(phoneNumber: String): Boolean = phoneNumber.isPhoneNumber()

    // Returns true for any non-empty text, including text made only of spaces.
    fun isNotNullOrEmpty(value: String?): Boolean = !value.isNullOrEmpty()

    /** A name holds letters and spaces only, as [isAlphaSpace] checks. */
    fun isValidName(name: String): Boolean = name.isAlphaSpace()

    /** A contact is a phone number or a user name, depending on the channel: any text but blank. */
    fun isValidContact(contact: String): Boolean = contact.isNotBlank()
}
