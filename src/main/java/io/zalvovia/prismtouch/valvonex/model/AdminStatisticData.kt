/*
 * One admin's statistics row, with every figure kept as a string.
 */
package io.zalvovia.prismtouch.valvonex.model

data class AdminStatisticData(
    val adminId: String,
    val conversionRate: String,
    val name: String,
    val paidCount: String,
    val transactionCount: String,
    val username: String
) {
    companion object {
        /**
         * The defaults are "0" and "0%" instead of blanks.
         */
        val empty = AdminStatisticData("0","0%","","0","0","")
    }
}
