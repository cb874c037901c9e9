/*
 * Holds the paid, cancelled and unpaid counts as strings and counts as empty only when all three
 * are blank.
 */
package io.zalvovia.prismtouch.valvonex.model

import io.zalvovia.prismtouch.base.model.Emptiable

data class StatusCount constructor(

    val paid: String,

    val cancelled: String,

    val unpaid: String

) : Emptiable {

    /**
     * Empty only when all three counts are blank.
     */
    override fun isEmpty(): Boolean {
        return paid.isBlank() && cancelled.isBlank() && unpaid.isBlank()
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    companion object {

        /**
         * isEmpty returns false here, because "0" is not blank.
         */
        val empty = StatusCount("0", "0", "0")
    }

}
