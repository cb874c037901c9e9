package app.receipt

/**
 * The store's header on a receipt. A blank phone hides its row.
 */
data class StoreInfo(
    val storeName: String,
    val storeImageUrl: String,
    val storePhone: String
)
