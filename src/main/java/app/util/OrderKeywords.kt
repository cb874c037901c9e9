/*
 * Groups lowercase keyword strings by order field, along with payment method words.
 */
package app.util

object OrderKeywords {
    /**
     * The name, phone, address and payment lists hold plain words without any colon.
     */
    val name: List<String> = listOf("nama", "name");
    val phone: List<String> = listOf("hp", "tlp", "telepon", "telp", "telf", "tlf", "telef", "phone");
    val address: List<String> = listOf("alamat", "address");
    val payment: List<String> = listOf("pembayaran", "transfer");
    /**
     * The regional labels keep their colon, with and without a space before it, and also come in
     * abbreviated forms, so both "kel. :" and "kel:" are listed.
     */
    val kelurahan: List<String> = listOf("kelurahan :", "kelurahan:", "kel :", "kel:", "kel. :", "kel.:")
    val kecamatan: List<String> = listOf("kecamatan :", "kecamatan:", "kec :", "kec:", "kec. :", "kec.:")
    val kota: List<String> = listOf("kota :", "kota:")
    val kabupaten: List<String> = listOf("kabupaten :", "kabupaten:", "kab :", "kab:", "kab. :", "kab.:")
    val provinsi: List<String> = listOf("provinsi :", "provinsi:")
    val kodepos: List<String> = listOf("kode pos :", "kodepos :", "kode pos:", "kodepos:")
    /**
     * cash, midtrans and online group payment methods rather than address fields.
     */
    val cash: List<String> = listOf("cash", "tunai", "cod")
    val midtrans: List<String> = listOf("midtrans")
    /**
     * Entries overlap: "online" and "selly" also appear inside longer entries such as "pembayaran
     * online" and "selly pay".
     */
    val online: List<String> = listOf("pembayaran online", "online", "link", "selly", "selly pay", "selly payment")
    /**
     * Both entries begin with "nama", which is also an entry in name.
     */
    val dropshipperName: List<String> = listOf("nama dropship", "nama dropshipper")
    val dropshipperContact: List<String> = listOf("kontak dropship", "kontak dropshipper")
    val order: List<String> = listOf("order", "pesanan", "produk")
}
