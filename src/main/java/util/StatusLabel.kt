package util

/**
 * A transaction status as analytics reads it: dashes become spaces and the first letter is
 * capitalized, so "pending-payment" gives "Pending payment".
 */
fun formatStatus(status: String): String =
    status.replace('-', ' ').replaceFirstChar { it.titlecase() }
