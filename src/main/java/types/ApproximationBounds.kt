/*
 * Holds a lower and upper value of one type, covariant in T.
 */
package types

data class ApproximationBounds<out T>(val lower: T, val upper: T)
