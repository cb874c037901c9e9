package util

/**
 * A status or type code as analytics shows it: "pending-payment" gives "Pending payment" and
 * "bank_transfer" gives "Bank transfer".
 */
fun String.formatLabel(): String {
    val words = replace('-', ' ').replace('_', ' ')
    return if (words.isNotEmpty()) words.first().uppercaseChar() + words.substring(1) else words
}

/**
 * A bank transfer payment type "bank_transfer-<bank>" names its bank after the first dash; a null
 * type, or one without a bank part, gives false.
 */
fun String?.hasBankDetails(): Boolean = this?.split("-")?.getOrNull(1)?.isNotBlank() ?: false
