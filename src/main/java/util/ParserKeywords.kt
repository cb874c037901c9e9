package util

import app.util.OrderKeywords

/**
 * The labels the order-text parser looks for, as OrderKeywords holds them. Primary labels are the
 * customer's name, phone and address; secondary labels are the other labelled lines (region,
 * payment, dropshipper, ordered items).
 */
object ParserKeywords {
    val nameKeywords: List<String> get() = OrderKeywords.name
    val contactKeywords: List<String> get() = OrderKeywords.phone
    val addressKeywords: List<String> get() = OrderKeywords.address
    val paymentKeywords: List<String> get() = OrderKeywords.payment
    val kelurahanKeywords: List<String> get() = OrderKeywords.kelurahan
    val kecamatanKeywords: List<String> get() = OrderKeywords.kecamatan
    val kotaKeywords: List<String> get() = OrderKeywords.kota
    val kabupatenKeywords: List<String> get() = OrderKeywords.kabupaten
    val provinsiKeywords: List<String> get() = OrderKeywords.provinsi
    val kodeposKeywords: List<String> get() = OrderKeywords.kodepos
    val dropshipperNameKeywords: List<String> get() = OrderKeywords.dropshipperName
    val dropshipperContactKeywords: List<String> get() = OrderKeywords.dropshipperContact
    val noteKeywords: List<String> get() = OrderKeywords.order

    val primaryLabelKeywords: List<String>
        get() = nameKeywords + contactKeywords + addressKeywords

    val secondaryLabelKeywords: List<String>
        get() = paymentKeywords + kelurahanKeywords + kecamatanKeywords + kotaKeywords + kabupatenKeywords +
            provinsiKeywords + kodeposKeywords + dropshipperNameKeywords + dropshipperContactKeywords + noteKeywords

    val anyKeywords: List<String>
        get() = primaryLabelKeywords + secondaryLabelKeywords
}
