package app.util

/**
 * Firebase Analytics takes names made of letters, digits and underscores: "Allow permission
 * succeeded" becomes "allow_permission_succeeded". Values are formatted the same way.
 */
fun String.formatForAnalytics(): String =
    trim().lowercase().replace(Regex("[^a-z0-9]+"), "_").trim('_')

/**
 * For a list already joined by List.toString, "[a, b]" becomes "a,b".
 */
fun String.formatListForAnalytics(): String =
    removePrefix("[").removeSuffix("]").split(", ").joinToString(",")
