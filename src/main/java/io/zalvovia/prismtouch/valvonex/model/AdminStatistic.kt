/*
 * Holds per-admin statistic rows plus overall conversion figures and an admin total, all shown as
 * strings, and reports itself empty only when every part is missing.
 */
package io.zalvovia.prismtouch.valvonex.model

import app.util.isEmptyList
import io.zalvovia.prismtouch.base.model.Emptiable

data class AdminStatistic(
    val adminList: List<AdminStatisticData>,
    val averageConversion: String,
    val averageConversionChanges: String,
    val totalAdmin: String
) : Emptiable {
    /**
     * Needs all four parts empty together; one filled string, such as totalAdmin "3", makes the
     * result false.
     */
    override fun isEmpty(): Boolean = adminList.isEmptyList() &&
        averageConversion.isBlank() &&
        averageConversionChanges.isBlank() &&
        totalAdmin.isBlank()

    override fun isNotEmpty(): Boolean = !isEmpty()

    companion object {
        val empty = AdminStatistic(ArrayList(), "", "", "")
    }
}
