package io.zalvovia.prismtouch.valvonex.model

import io.zalvovia.prismtouch.base.model.Emptiable
import qq.q_2

data class StatusCount constructor(

    val paid: String,

    val cancelled: String,

    val unpaid: String

) : Emptiable {

    /**
     * Empty only when q_2.w holds for all three counts.
     */
    override fun isEmpty(): Boolean {
        return q_2.w(paid) && q_2.w(cancelled) && q_2.w(unpaid)
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    companion object {

        /**
         * Zeros are kept as the text "0", not blanks.
         */
        val empty = StatusCount("0", "0", "0")
    }

}
