/*
 * Converts Double weights by a factor of 1000, e.g. 2500.0 grams gives 2.5 kilograms.
 */
package app.util

fun Double.gramsToKilograms() =
    this / 1000

fun Double.kilogramsToGrams() =
    this * 1000
