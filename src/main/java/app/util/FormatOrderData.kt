/*
 * Holds the fields of one order as mutable strings, each empty by default except lastIndexed,
 * which starts as "notes".
 */
package app.util

/**
 * As a data class, two instances with equal field values are equal, and copy() gives a new
 * instance with the chosen fields changed.
 */
data class FormatOrderData(var name: String = "",
                           var contact: String = "",
                           var addressValue: String = "",
                           var note: String = "",
                           var payment: String = "",
                           var kelurahan: String = "",
                           var kecamatan: String = "",
                           var kota: String = "",
                           var kabupaten: String = "",
                           var provinsi: String = "",
                           var kodepos: String = "",
                           var lastIndexed: String = "notes",
                           var dropshipperName: String = "",
                           var dropshipperContact: String = "")
