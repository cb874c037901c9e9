package util

/**
 * Text as it is compared in searches: without surrounding blanks and in lower case, so "  Halo "
 * gives "halo".
 */
fun String.normalize(): String = trim().lowercase()

/**
 * A word worth searching products by holds at least one letter, so "merah" and "xl2" pass and
 * "50000" or "-" do not.
 */
fun String.isValidWord(): Boolean = any { it.isLetter() }
