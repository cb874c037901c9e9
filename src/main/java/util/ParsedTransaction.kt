package util

/**
 * What StringUtils.parseCopiedFormat reads out of a copied order text, field by field. type is the
 * kind of the last labelled line ("name", "contact", "address", "payment", "notes"), so that
 * unlabelled lines after it are added to that field.
 */
class ParsedTransaction {
    var name: String = ""
    var contact: String = ""
    var address: String = ""
    var paymentMethod: String = ""
    var kelurahan: String = ""
    var kecamatan: String = ""
    var kota: String = ""
    var kabupaten: String = ""
    var provinsi: String = ""
    var kodepos: String = ""
    var dropshipperName: String = ""
    var dropshipperContact: String = ""
    var notes: String = ""
    var type: String = ""
}
