/*
 * A mutable chart point that pairs a count and a value with a timestamp.
 */
package io.zalvovia.prismtouch.valvonex.model

data class TransactionChart(

    var count: String,

    var value: String,

    var timestamp: String

)
