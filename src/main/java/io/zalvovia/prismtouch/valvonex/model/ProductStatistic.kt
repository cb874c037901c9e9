/*
 * Groups a full product list and a top-products list with total-sold strings, judging emptiness by
 * the lists alone.
 */
package io.zalvovia.prismtouch.valvonex.model

import app.util.isEmptyList
import io.zalvovia.prismtouch.base.model.Emptiable

class ProductStatistic (
    val productList: MutableList<ProductData>,
    val topProducts: MutableList<ProductData>,
    val totalSold: String,
    val totalSoldPercentage: String
) : Emptiable {

    /**
     * Only the two lists are checked; totalSold and totalSoldPercentage are never read here.
     */
    override fun isEmpty(): Boolean = topProducts.isEmptyList() &&
            productList.isEmptyList()

    override fun isNotEmpty(): Boolean = !isEmpty()

    companion object {
        val empty = ProductStatistic(ArrayList(), ArrayList(), "", "")
    }
}
