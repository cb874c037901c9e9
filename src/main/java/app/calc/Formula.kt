/*
 * Pairs a calculation's history text with its result text, both mutable.
 */
package app.calc

data class Formula(
    var history: String,
    var result: String
)
{
    companion object
}
