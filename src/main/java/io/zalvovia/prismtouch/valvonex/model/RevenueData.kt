/*
 * Holds a revenue figure and its percentage as strings, and counts as empty only when both are
 * blank.
 */
package io.zalvovia.prismtouch.valvonex.model

import io.zalvovia.prismtouch.base.model.Emptiable

class RevenueData(
    val revenue: String,
    val revenuePercentage: String
) : Emptiable {
    override fun isEmpty(): Boolean= revenue.isBlank() &&
            revenuePercentage.isBlank()

    override fun isNotEmpty(): Boolean = !isEmpty()

    companion object {
        // The defaults are "0" and "0%", not blanks.
        val empty = RevenueData("0", "0%")
    }
}
