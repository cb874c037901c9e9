package util

/**
 * Text as it is compared in searches: without surrounding blanks and in lower case, so "  Halo "
 * gives "halo".
 */
fun String.normalize(): String = trim().lowercase()
