package common

import android.telephony.PhoneNumberUtils
import java.util.Locale

/** Each space-separated word lowercased with its first letter upper case: "SAME day" -> "Same Day". */
fun String.capitalizeWords(): String =
    split(" ").joinToString(" ") { word ->
        word.lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.ROOT) }
    }

/**
 * A leading "0" becomes the country prefix "62"; separators and "+" are dropped. A result that is
 * not a phone number gives "".
 */
fun String.normalizePhone(): String {
    val withPrefix = if (startsWith("0")) replaceRange(0, 1, "62").toString() else this
    val digits = withPrefix.replace("-", "").replace("(", "").replace(")", "").replace(" ", "").replace("+", "")
    return if (PhoneNumberUtils.isGlobalPhoneNumber(digits)) digits else ""
}
